#!/usr/bin/env bash
# Makes the video-service stand-in's key pair for videos.example, a trust store with its
# certificate and a hosts file that maps videos.example to this machine; the test JVM reaches the
# stand-in through these settings alone (see the surefire argLine in pom.xml).
set -euo pipefail
cd target
echo "127.0.0.1 videos.example" > hosts
[ -f service.p12 ] && exit 0
keytool -genkeypair -alias videos -keyalg RSA -dname CN=videos.example -ext SAN=dns:videos.example \
    -validity 3650 -storetype PKCS12 -keystore service.p12 -storepass changeit
keytool -exportcert -alias videos -keystore service.p12 -storepass changeit -file service.cer
keytool -importcert -noprompt -alias videos -file service.cer -storetype PKCS12 \
    -keystore truststore.p12 -storepass changeit
