-- The IM server's accounts (authentication = "imlib"): those registered on it (xmpp-server.sh start … user:password),
-- and the gateway's: with imlib_gateway (its base URL), a user signs in with its uid and a ticket the gateway issued,
-- which the server asks the gateway about (12405 authToken: whose ticket it is); a user signed in so is kept as an
-- account (without password), so that messages wait for it while it is offline.
local new_sasl = require "util.sasl".new;
local async = require "util.async";
local json = require "util.json";
local accounts = module:open_store("accounts");
local gateway = module:get_option_string("imlib_gateway");

local provider = {};

function provider.test_password(username, password)
	local account = accounts:get(username);
	if account and account.password == password then return true; end
	if not gateway then return nil, "Auth failed. Invalid username or password."; end
	local r = async.wait_for(require "net.http".request(gateway .. "/restapi/soa2/12405/json/authToken", {
		method = "POST", headers = { ["Content-Type"] = "application/json" }, body = json.encode({ token = password }) }));
	local info = r and (json.decode(r.body) or {}).sessionInfo;
	if not info or type(info.uid) ~= "string" or info.uid:lower() ~= username then
		return nil, "Auth failed. Not a ticket of this user.";
	end
	if not account then accounts:set(username, { gateway = true }); end
	return true;
end

function provider.user_exists(username)
	return accounts:get(username) ~= nil;
end

function provider.create_user(username, password)
	return accounts:set(username, { password = password });
end

function provider.set_password(username, password)
	return provider.create_user(username, password);
end

function provider.delete_user(username)
	return accounts:set(username, nil);
end

function provider.users()
	return accounts:users();
end

function provider.get_sasl_handler()
	return new_sasl(module.host, { plain_test = function(_, username, password)
		return provider.test_password(username, password), true;
	end });
end

module:provides("auth", provider);
