-- Stand-in for the app's IM server: the configuration of Debian's prosody (a real XMPP server),
-- started by xmpp.XmppServer on the loopback. Plain TCP; jabber:iq:auth (the app logs in without
-- SASL) and SASL PLAIN; accounts are created by in-band registration and kept in memory.
-- XmppServer sets ENV_XMPP_PORT (a free port) and ENV_XMPP_DATA (a temporary folder).
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_PORT) or 5222 }
data_path = ENV_XMPP_DATA or "/tmp"
certificates = ENV_XMPP_DATA or "/tmp"
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "register"; "disco"; "ping" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0
authentication = "internal_plain"
storage = "memory"
log = { warn = "*console" }

VirtualHost "im.callservice.example"
