#!/bin/bash
# The IM server for tests and the start command: Debian's prosody, on 127.0.0.1 only, with its
# own config and data under target/xmpp (or the directory XMPP_DIR names, so that two servers keep apart), and the
# IM library's message protocol (build/xmpp/mod_imlib.lua); with XMPP_HTTP_PORT, also the IM server's HTTP side on
# that port (the gateway's notices, e.g. a recall); with XMPP_GATEWAY (the gateway's base URL), each message is posted
# to its archive, a group's message goes to the members it holds, and a user signs in with a ticket it issued
# (build/xmpp/mod_auth_imlib.lua).  Usage: xmpp-server.sh start PORT [user:password ...] | stop
set -euo pipefail
cd "$(dirname "$0")/.."
D=${XMPP_DIR:-$PWD/target/xmpp}
case "$1" in
start)
  PORT=$2; shift 2
  "$0" stop >/dev/null 2>&1 || true
  mkdir -p "$D/data"
  GATEWAY=${XMPP_GATEWAY:+"imlib_gateway = \"$XMPP_GATEWAY\""}
  HTTP=${XMPP_HTTP_PORT:+"imlib_http = true; http_ports = { $XMPP_HTTP_PORT }; http_interfaces = { \"127.0.0.1\" }; https_ports = { }; http_default_host = \"localhost\""}
  cat > "$D/prosody.cfg.lua" <<CFG
run_as_root = true
daemonize = false
pidfile = "$D/prosody.pid"
data_path = "$D/data"
interfaces = { "127.0.0.1" }
c2s_ports = { $PORT }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "imlib"
plugin_paths = { "$PWD/build/xmpp" }
modules_enabled = { "imlib"; "roster"; "saslauth"; "disco"; "ping"; "presence"; "message"; "iq"; "posix" }
log = { info = "$D/prosody.log" }
$HTTP
$GATEWAY
VirtualHost "localhost"
CFG
  for u in "$@"; do
    prosodyctl --config "$D/prosody.cfg.lua" register "${u%%:*}" localhost "${u#*:}" >/dev/null
  done
  prosody --config "$D/prosody.cfg.lua" >>"$D/prosody.out" 2>&1 &
  echo $! > "$D/pid"
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && exit 0; sleep 0.2; done
  echo "prosody did not start" >&2; cat "$D/prosody.out" "$D/prosody.log" >&2 || true; exit 1 ;;
stop)
  if [ -f "$D/pid" ]; then # and waits until it has ended (a next start takes over its pid file)
    P=$(cat "$D/pid"); kill "$P" 2>/dev/null || true
    for _ in $(seq 50); do kill -0 "$P" 2>/dev/null || break; sleep 0.2; done
  fi
  rm -f "$D/pid" ;;
esac
