-- The chat server's receipt, written for this project: a chat or group message that a signed-in
-- client sends is answered to that client with <message><body>ID</body><received
-- xmlns='urn:xmpp:receipts'/></message>, ID being the message's id. The app's sender waits for it
-- (chat/RecvAckListener reads the id from the body) before it marks the message sent.
local st = require "util.stanza";

local function receipt(event)
	local origin, stanza = event.origin, event.stanza;
	local id, kind = stanza.attr.id, stanza.attr.type;
	if origin.type ~= "c2s" or not id or (kind ~= "chat" and kind ~= "groupchat")
		or not stanza:get_child("body") or stanza:get_child(nil, "urn:xmpp:receipts") then
		return;
	end
	origin.send(st.message({ to = origin.full_jid, from = module.host, id = id })
		:tag("body"):text(id):up()
		:tag("received", { xmlns = "urn:xmpp:receipts", id = id }):up());
end

module:hook("pre-message/bare", receipt);
module:hook("pre-message/full", receipt);
