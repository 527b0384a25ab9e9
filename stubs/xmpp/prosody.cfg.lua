-- The chat server of the run command and the tests: Debian's prosody as a plain process,
-- written for this project. cn.com.garrolix.backend.XmppServer fills in the @...@ values (the
-- backend's loopback address, the folder target/xmpp, the chat domain and port of seed.json, this
-- folder), writes the result to target/xmpp/prosody.cfg.lua and gives every enabled seed account
-- an account here with the same password. The app's Smack 3.2.1 signs in on a plain connection
-- without SASL (XEP-0078, password in the clear), so both are allowed: loopback only.
run_as_root = true
pidfile = "@HOME@/prosody.pid"
data_path = "@HOME@/data"
certificates = "@HOME@"
plugin_paths = { "@MODULES@" }
interfaces = { "@BIND@" }
c2s_ports = { @PORT@ }
admin_socket = "@HOME@/prosody.sock"
log = { info = "@HOME@/prosody.log" }
modules_enabled = { "roster", "saslauth", "legacyauth", "disco", "private", "ping", "offline",
	"admin_shell", "server_receipts" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

VirtualHost "@DOMAIN@"

Component "conference.@DOMAIN@" "muc"
