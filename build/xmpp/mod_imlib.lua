-- The IM library's own message protocol on top of XMPP, as a prosody module (the server side that the
-- app's IM code expects): a client sends <message type="send"> with a JSON body (chattype, msgtype, msg,
-- localid, biztype; a reply names the quoted message in the attribute citemsgid); the server delivers it
-- to the partner as a chat message (its id the sender's) whose attributes carry those fields and whose body
-- is the message, and answers the sender with <message type="send_result">
-- (chattype, error 0, tid, create_time). A receipt (<message type="notify_ack"> to the server) ends there.
-- With imlib_archive (a URL), each message is also posted there (msgId, fromJid, toJid, msgtype, messageBody,
-- createTime), as the IM server keeps its messages in the message service. With imlib_http, the gateway tells the
-- server of a recall (POST /imlib/recall, JSON from, to, messageId): both sides get a chat message with msgtype 1009
-- from the recaller whose body names the message; and hands it a message sent over HTTP (POST /imlib/send, JSON
-- from, to, msgId, createTime, msgtype, biztype, localId, messageBody), which the partner gets as a chat message
-- (from the sender's resource "http").
local st = require "util.stanza";
local json = require "util.json";
local jid_bare, jid_prep, jid_split = require "util.jid".bare, require "util.jid".prep, require "util.jid".split;
local now = require "util.time".now;

module:hook("message/host", function(event)
	if event.stanza.attr.type == "notify_ack" then return true; end
end, 10);

local last_created = 0;
local archive = module:get_option_string("imlib_archive");

local function on_send(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "send" or origin.type ~= "c2s" then return; end
	local data = json.decode(stanza:get_child_text("body") or "") or {};
	-- a message's server time is unique and increasing (the app orders messages and drops repeats by it)
	last_created = math.max(math.floor(now() * 1000), last_created + 1);
	local created = string.format("%d", last_created);
	local chattype = data.chattype or "chat";
	local tid = stanza.attr.id;
	module:send(st.message({ type = chattype, to = jid_bare(stanza.attr.to), from = origin.full_jid,
		id = tid, citemsgid = stanza.attr.citemsgid, msgtype = tostring(data.msgtype or ""), localid = data.localid,
		biztype = tostring(data.biztype or ""), createtime = created }):tag("body"):text(data.msg or ""):up(), origin);
	if archive then
		require "net.http".request(archive, { method = "POST", headers = { ["Content-Type"] = "application/json" },
			body = json.encode({ msgId = tid, fromJid = origin.username, toJid = jid_split(stanza.attr.to),
				msgtype = tostring(data.msgtype or ""), messageBody = data.msg or "", createTime = created }) }, function() end);
	end
	origin.send(st.message({ type = "send_result", id = stanza.attr.id, to = origin.full_jid })
		:tag("body"):text(json.encode({ chattype = chattype, error = 0, tid = tid, create_time = created })):up());
	return true;
end
module:hook("pre-message/bare", on_send, 10);
module:hook("pre-message/full", on_send, 10);

if module:get_option_boolean("imlib_http", false) then
	module:depends("http");
	module:provides("http", { route = { ["POST /recall"] = function(event)
		local data = json.decode(event.request.body or "") or {};
		if not data.from or not data.to or not data.messageId then return 400; end
		local from, body = jid_prep(data.from .. "@" .. module.host), json.encode({ messageId = data.messageId });
		for _, to in ipairs({ jid_prep(data.to .. "@" .. module.host), from }) do
			module:send(st.message({ type = "chat", to = to, from = from, msgtype = "1009" }):tag("body"):text(body):up());
		end
		return 200;
	end, ["POST /send"] = function(event)
		local data = json.decode(event.request.body or "") or {};
		if not data.from or not data.to or not data.msgId then return 400; end
		module:send(st.message({ type = "chat", to = jid_prep(data.to .. "@" .. module.host), from = jid_prep(data.from .. "@" .. module.host .. "/http"),
			id = tostring(data.msgId), msgtype = tostring(data.msgtype or ""), localid = data.localId and tostring(data.localId), biztype = tostring(data.biztype or ""),
			createtime = data.createTime and tostring(data.createTime) }):tag("body"):text(data.messageBody or ""):up());
		return 200;
	end } });
end
