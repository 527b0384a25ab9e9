#!/bin/bash
# Test-time setup for the backend replacement (stubs/server): a TLS key store for its HTTPS
# server on 127.0.0.1:443 (also as PEM, for the chat server), a trust store holding its
# certificate for the app, and a hosts file that points the host names fixed in the app's code
# at this machine (-Djdk.net.hosts.file).
# usage: backend-tls.sh <build dir> [loopback address, default 127.0.0.1]
set -euo pipefail
out=$1/backend
ip=${2:-127.0.0.1}
hosts="tenant-config.example demo.tenant-server.example default-server.example oms.example service.example crm.example asr.example"
mkdir -p "$out"
if [ ! -f "$out/trust.p12" ]; then
  rm -f "$out/server.p12" "$out/backend.crt" "$out/backend.key"
  san=$(printf 'dns:%s,' $hosts)ip:127.0.0.1,dns:localhost
  keytool -genkeypair -keyalg RSA -keysize 2048 -alias backend -dname CN=backend -ext "san=$san" \
    -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit -validity 3650 >/dev/null 2>&1
  keytool -exportcert -alias backend -keystore "$out/server.p12" -storepass changeit -file "$out/backend.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$out/backend.crt" -storetype PKCS12 \
    -keystore "$out/trust.p12" -storepass changeit >/dev/null 2>&1
fi
if [ ! -f "$out/backend.key" ]; then
  # the same key and certificate as PEM, for the chat server's TLS (stubs/xmpp/prosody.cfg.lua)
  openssl pkcs12 -in "$out/server.p12" -passin pass:changeit -nokeys -out "$out/backend.pem"
  openssl pkcs12 -in "$out/server.p12" -passin pass:changeit -nocerts -nodes -out "$out/backend.key"
fi
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$out/hosts"
