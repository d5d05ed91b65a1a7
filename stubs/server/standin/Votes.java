package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in endpoints: the native questionnaire (votes, one answer per user and question). */
final class Votes {
    private Votes() { }

    static void register(StandInServer server) {
        // The questions with their options; Percen is the option's share of the answers, in percent.
        server.on("/rest/Vote/List", req -> {
            List<JSONObject> votes = new ArrayList<>();
            for (JSONObject v : server.table("Vote")) {
                List<JSONObject> options = new ArrayList<>();
                int total = answers(server, v.getString("Id"), null);
                for (Object o : v.getJSONArray("Options")) {
                    JSONObject option = new JSONObject(true);
                    option.putAll((JSONObject) o);
                    int n = answers(server, v.getString("Id"), option.getString("Id"));
                    option.put("Percen", total == 0 ? 0 : n * 100 / total);
                    options.add(option);
                }
                JSONObject vote = new JSONObject(true);
                vote.put("Id", v.getString("Id"));
                vote.put("Name", v.getString("Name"));
                vote.put("Options", options);
                votes.add(vote);
            }
            return votes;
        });
        // Contexts is [{"context":"<voteId>_<optionId>"}, ...]; a user answers each question once.
        server.on("/rest/Vote/Submit", req -> {
            String userId = req.param("UserId");
            if (server.row("User", userId) == null) throw StandInServer.Failure.fail("请先登录！");
            for (JSONObject item : JSON.parseArray(req.param("Contexts"), JSONObject.class)) {
                String[] ids = item.getString("context").split("_");
                for (JSONObject a : server.table("VoteRecord")) {
                    if (a.getString("UserId").equals(userId) && a.getString("VoteId").equals(ids[0])) {
                        throw StandInServer.Failure.fail("您已经提交过了！");
                    }
                }
                JSONObject record = new JSONObject(true);
                record.put("UserId", userId);
                record.put("VoteId", ids[0]);
                record.put("OptionId", ids[1]);
                server.table("VoteRecord").add(record);
            }
            return "提交成功";
        });
        server.on("/rest/Vote/IsSubmit", req -> {
            for (JSONObject a : server.table("VoteRecord")) {
                if (a.getString("UserId").equals(req.param("userId"))) return "true";
            }
            return "false";
        });
    }

    /** The answers to a question, or to one of its options when optionId is given. */
    private static int answers(StandInServer server, String voteId, String optionId) {
        int n = 0;
        for (JSONObject a : server.table("VoteRecord")) {
            if (a.getString("VoteId").equals(voteId) && (optionId == null || a.getString("OptionId").equals(optionId))) n++;
        }
        return n;
    }
}
