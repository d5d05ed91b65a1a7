package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/** Stand-in endpoints: Users (sign-up and sign-in by phone with an SMS code, profile edits). */
final class Users {
    private Users() { }

    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        // The SMS gateway is a device: its stand-in is the reply, whose SysError the screen shows as the code text.
        // A seeded user, or one whose password was set, signs in with UserName and Pwd.
        server.on("/rest/user/login", req -> {
            String name = req.param("userName");
            String pwd = req.param("pwd");
            for (JSONObject u : server.table("User")) {
                String own = u.getString("Pwd");
                if (u.getString("UserName").equals(name) && own != null && !own.isEmpty() && own.equals(pwd)) {
                    return model(u);
                }
            }
            throw StandInServer.Failure.fail("用户名或密码错误！");
        });
        server.on("/rest/user/SendSMS", req -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject row = sms(server, req.param("Phone"));
            row.put("Code", code);
            row.put("Verified", false);
            return new StandInServer.Reply("短信已发送", "验证码：" + code);
        });
        server.on("/rest/user/VerifyCode", req -> {
            JSONObject row = sms(server, req.param("Phone"));
            String code = req.param("Code");
            if (code == null || !code.equals(row.getString("Code"))) {
                throw StandInServer.Failure.fail("验证码错误");
            }
            row.remove("Code"); // a code serves once
            row.put("Verified", true);
            return "验证成功";
        });
        // Sign-up or sign-in by phone: only for a phone whose code was just verified.
        server.on("/rest/user/Register", req -> {
            String phone = req.param("Phone");
            JSONObject row = sms(server, phone);
            if (!row.getBooleanValue("Verified")) throw StandInServer.Failure.fail("请先验证手机号");
            row.put("Verified", false);
            for (JSONObject u : server.table("User")) {
                if (phone.equals(u.getString("Phone"))) return model(u);
            }
            JSONObject u = new JSONObject(true);
            u.put("Id", server.nextId("User"));
            u.put("Name", phone);
            u.put("UserName", phone);
            u.put("Phone", phone);
            u.put("HeadPortrait", "");
            u.put("Pwd", "");
            u.put("UserType", 1);
            u.put("IsWatchVideo", 0);
            u.put("Referee", req.param("referee"));
            server.table("User").add(u);
            return model(u);
        });
        // One profile field of user id: type 1 the head portrait (a path from Complaints/UploadFile), 2 the name.
        server.on("/rest/User/Update", req -> {
            String column = switch (req.intParam("type", 0)) {
                case 1 -> "HeadPortrait";
                case 2 -> "Name";
                default -> throw StandInServer.Failure.fail("未知的修改类型");
            };
            JSONObject u = server.row("User", req.param("id"));
            if (u == null) throw StandInServer.Failure.fail("用户不存在");
            u.put(column, req.param("value"));
            return "修改成功";
        });
    }

    /** The phone's row in the runtime table SmsCode (created when first asked for). */
    private static JSONObject sms(StandInServer server, String phone) {
        if (Request.blank(phone)) throw StandInServer.Failure.fail("请输入手机号");
        for (JSONObject row : server.table("SmsCode")) {
            if (phone.equals(row.getString("Phone"))) return row;
        }
        JSONObject row = new JSONObject(true);
        row.put("Phone", phone);
        server.table("SmsCode").add(row);
        return row;
    }

    /** A UserModel object: the user's row without the stand-in's own columns. */
    private static JSONObject model(JSONObject u) {
        JSONObject m = new JSONObject(true);
        for (String key : new String[] {"Id", "Name", "UserName", "Phone", "HeadPortrait", "Pwd", "UserType", "IsWatchVideo"}) {
            m.put(key, u.get(key));
        }
        return m;
    }
}
