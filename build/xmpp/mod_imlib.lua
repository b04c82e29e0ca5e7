-- The IM library's own message protocol on top of XMPP, as a prosody module (the server side that the
-- app's IM code expects): a client sends <message type="send"> with a JSON body (chattype, msgtype, msg,
-- localid, biztype); the server delivers it to the partner as a chat message whose attributes carry
-- those fields and whose body is the message, and answers the sender with <message type="send_result">
-- (chattype, error 0, tid, create_time). A receipt (<message type="notify_ack"> to the server) ends there.
local st = require "util.stanza";
local json = require "util.json";
local jid_bare = require "util.jid".bare;
local now = require "util.time".now;

module:hook("message/host", function(event)
	if event.stanza.attr.type == "notify_ack" then return true; end
end, 10);

local last_created = 0;

local function on_send(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "send" or origin.type ~= "c2s" then return; end
	local data = json.decode(stanza:get_child_text("body") or "") or {};
	-- a message's server time is unique and increasing (the app orders messages and drops repeats by it)
	last_created = math.max(math.floor(now() * 1000), last_created + 1);
	local created = string.format("%d", last_created);
	local chattype = data.chattype or "chat";
	module:send(st.message({ type = chattype, to = jid_bare(stanza.attr.to), from = origin.full_jid,
		id = stanza.attr.id, msgtype = tostring(data.msgtype or ""), localid = data.localid,
		biztype = tostring(data.biztype or ""), createtime = created }):tag("body"):text(data.msg or ""):up(), origin);
	origin.send(st.message({ type = "send_result", id = stanza.attr.id, to = origin.full_jid })
		:tag("body"):text(json.encode({ chattype = chattype, error = 0, tid = stanza.attr.id, create_time = created })):up());
	return true;
end
module:hook("pre-message/bare", on_send, 10);
module:hook("pre-message/full", on_send, 10);
