-- The IM library's own message protocol on top of XMPP, as a prosody module (the server side that the
-- app's IM code expects): a client sends <message type="send"> with a JSON body (chattype, msgtype, msg,
-- localid, biztype; a reply names the quoted message in the attribute citemsgid); the server delivers it
-- to the partner as a chat message (its id the server's own number, the archive's msgId and send_result's tid)
-- whose attributes carry those fields and whose body is the message, and answers the sender with
-- <message type="send_result"> (its id the sender's; chattype, error 0, tid, create_time). A receipt
-- (<message type="notify_ack"> to the server) ends there.
-- With imlib_gateway (the gateway's base URL), each message is also posted to its archive (11679 archiveMessage:
-- msgId, fromJid, toJid, chattype, msgtype, messageBody, createTime, the sender's localId), as the IM server keeps its messages in the
-- message service; a groupchat message (to <gid>@muc.<host>) goes to the group's members as the archive's answer
-- names them (the gateway holds the groups), but the sender, as a groupchat message from <gid>@muc.<host>/<sender>
-- (a member offline gets it when it connects), and a group the gateway does not know gets send_result error 1.
-- With imlib_http, the gateway tells the
-- server of a recall (POST /imlib/recall, JSON from, to, messageId): both sides get a chat message with msgtype 1009
-- from the recaller whose body names the message; and hands it a message sent over HTTP (POST /imlib/send, JSON
-- from, to, msgId, createTime, msgtype, biztype, localId, messageBody; type groupchat with the group's members),
-- which the partner gets as a chat message (from the sender's resource "http"), or the group's members as above; the
-- server's next ids (times) come after that message's; and tells a group's members of a member's read (POST /imlib/receipt,
-- JSON from, to (the group), messageId, members): each member but the reader gets a groupchat message with msgtype 1023
-- from <gid>@muc.<host>/<reader> (its id and ts the server's time) whose body names the message read ({"content":{"tid":…}}).
local st = require "util.stanza";
local json = require "util.json";
local jid_bare, jid_prep, jid_split = require "util.jid".bare, require "util.jid".prep, require "util.jid".split;
local now = require "util.time".now;
local async = require "util.async";

module:hook("message/host", function(event)
	if event.stanza.attr.type == "notify_ack" then return true; end
end, 10);

local last_created = 0;
local gateway = module:get_option_string("imlib_gateway");
local archive = gateway and gateway .. "/restapi/soa2/11679/json/archiveMessage";

-- a group's message to its members but the sender, online or (kept by the offline module) not
local function to_group(gid, sender, members, attrs, body)
	attrs.type, attrs.from = "groupchat", gid .. "@muc." .. module.host .. "/" .. sender;
	for _, m in ipairs(members) do
		local to = jid_prep(m .. "@" .. module.host);
		if to and jid_split(to) ~= sender then
			local user = prosody.bare_sessions[to];
			for _, s in pairs(user and user.sessions or {}) do
				attrs.to = s.full_jid;
				s.send(st.message(attrs):tag("body"):text(body):up());
			end
			attrs.to = to;
			if not user then module:fire_event("message/offline/handle", { stanza = st.message(attrs):tag("body"):text(body):up() }); end
		end
	end
end

local function on_send(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type ~= "send" or origin.type ~= "c2s" then return; end
	local data = json.decode(stanza:get_child_text("body") or "") or {};
	-- a message's server time is unique and increasing (the app orders messages and drops repeats by it), so also its id
	last_created = math.max(math.floor(now() * 1000), last_created + 1);
	local created = string.format("%d", last_created);
	local chattype = data.chattype or "chat";
	local tid, to, error = created, jid_split(stanza.attr.to), 0;
	local attrs = { type = chattype, to = jid_bare(stanza.attr.to), from = origin.full_jid, id = tid, citemsgid = stanza.attr.citemsgid,
		msgtype = tostring(data.msgtype or ""), localid = data.localid, biztype = tostring(data.biztype or ""), createtime = created };
	local posted = archive and require "net.http".request(archive, { method = "POST", headers = { ["Content-Type"] = "application/json" },
		body = json.encode({ msgId = tid, fromJid = origin.username, toJid = to, chattype = chattype,
			msgtype = tostring(data.msgtype or ""), messageBody = data.msg or "", createTime = created, localId = data.localid }) });
	if chattype == "groupchat" then
		local r = posted and async.wait_for(posted);
		local members = r and (json.decode(r.body) or {}).members;
		if members then to_group(to, origin.username, members, attrs, data.msg or ""); else error = 1; end
	else
		module:send(st.message(attrs):tag("body"):text(data.msg or ""):up(), origin);
	end
	origin.send(st.message({ type = "send_result", id = stanza.attr.id, to = origin.full_jid })
		:tag("body"):text(json.encode({ chattype = chattype, error = error, tid = tid, create_time = created })):up());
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
		last_created = math.max(last_created, tonumber(data.createTime) or 0); -- its time (id) is the gateway's: the server's next come after it
		local attrs = { type = "chat", to = jid_prep(data.to .. "@" .. module.host), from = jid_prep(data.from .. "@" .. module.host .. "/http"),
			id = tostring(data.msgId), msgtype = tostring(data.msgtype or ""), localid = data.localId and tostring(data.localId), biztype = tostring(data.biztype or ""),
			createtime = data.createTime and tostring(data.createTime) };
		if data.type == "groupchat" then
			to_group(data.to, jid_split(jid_prep(data.from .. "@" .. module.host)), data.members or {}, attrs, data.messageBody or "");
		else
			module:send(st.message(attrs):tag("body"):text(data.messageBody or ""):up());
		end
		return 200;
	end, ["POST /receipt"] = function(event)
		local data = json.decode(event.request.body or "") or {};
		if not data.from or not data.to or not data.messageId then return 400; end
		last_created = math.max(math.floor(now() * 1000), last_created + 1);
		local created = string.format("%d", last_created);
		to_group(data.to, jid_split(jid_prep(data.from .. "@" .. module.host)), data.members or {}, { id = created, msgtype = "1023", ts = created },
			json.encode({ content = { tid = tostring(data.messageId) } }));
		return 200;
	end } });
end
