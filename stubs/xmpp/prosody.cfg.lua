-- The chat server of the run command and the tests: Debian's prosody as a plain process,
-- written for this project. cn.com.garrolix.backend.XmppServer fills in the @...@ values (the
-- backend's loopback address, the folder target/xmpp, the chat domain and port of seed.json, this
-- folder), writes the result to target/xmpp/prosody.cfg.lua and gives every enabled seed account
-- an account here with the same password. The app's Smack 3.2.1 encrypts the stream (STARTTLS,
-- with the backend's key and certificate that scripts/backend-tls.sh writes as PEM) and then signs
-- in without SASL (XEP-0078), so that sign-in is allowed once the stream is encrypted.
run_as_root = true
pidfile = "@HOME@/prosody.pid"
data_path = "@HOME@/data"
certificates = "@HOME@"
plugin_paths = { "@MODULES@" }
interfaces = { "@BIND@" }
c2s_ports = { @PORT@ }
admin_socket = "@HOME@/prosody.sock"
log = { info = "@HOME@/prosody.log" }
modules_enabled = { "roster", "tls", "saslauth", "legacyauth", "disco", "private", "ping", "offline",
	"admin_shell", "server_receipts" }
modules_disabled = { "s2s" }
ssl = { certificate = "@HOME@/../backend/backend.pem"; key = "@HOME@/../backend/backend.key"; }
c2s_require_encryption = true
allow_unencrypted_plain_auth = false
authentication = "internal_plain"

VirtualHost "@DOMAIN@"

Component "conference.@DOMAIN@" "muc"
