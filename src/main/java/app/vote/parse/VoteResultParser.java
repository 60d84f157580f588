/*
 * Converts a vote-result JSON object into a VoteResult. It reads the type and count, reduces the
 * correct option or options to index strings, maps them to option letters, parses each statistics
 * entry with Gson, totals the answers and reads an optional voteId. A null input returns null. A
 * JSONException from a required key ends parsing, but the partly filled VoteResult is still
 * returned.
 */
package app.vote.parse;

import android.text.TextUtils;

import app.vote.constants.OptionLetters;
import app.vote.model.VoteResult;
import app.vote.model.VoteStatistics;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票结果解析
 */
public class VoteResultParser {

    /**
     * 解析投票结果json串
     * 
     * @param voteResultJson
     * @return VoteResult
     */
    public static VoteResult parseVoteResult(JSONObject voteResultJson) {
        if (voteResultJson == null) {
            return null;
        }
        
        Logger.d("CCLive", voteResultJson.toString());

        VoteResult vote = new VoteResult();
        try {
            ArrayList<VoteStatistics> statisicsList = new ArrayList<VoteStatistics>();
            // voteType, voteCount, correctOption and statisics are required; a missing one throws
            // JSONException and skips every later field.
            int voteType = voteResultJson.getInt("voteType");
            vote.setVoteType(voteType);
            vote.setVoteCount(voteResultJson.getInt("voteCount"));
            String[] correctOptionArray;
            if (voteType == 1) {// 1表示多选，正确答案为数组
                String correctOptionJson = voteResultJson.getJSONArray("correctOption").toString();
                // The array text loses its brackets and is split on commas, so [0,2] becomes "0,2"
                // and then {"0","2"}; an empty array leaves a single empty string, which
                // mapOptionIndexes skips.
                correctOptionArray = correctOptionJson.substring(1, correctOptionJson.length() - 1).split(",");
            } else {
                int correctOptionInt = voteResultJson.getInt("correctOption");
                // A negative single answer means there is no correct option, which gives an empty
                // correct-option string.
                if (correctOptionInt < 0) {
                    correctOptionArray = new String[0];
                } else {
                    correctOptionArray = new String[] { String.valueOf(correctOptionInt) };
                }
            }
            // 将正确统计的index转为对应的abcd
            String correctOptionStr = mapOptionIndexes(correctOptionArray);
            vote.setCorrectOption(correctOptionStr);

            JSONArray statisicsJSONList = voteResultJson.getJSONArray("statisics");
            for (int i = 0; i < statisicsJSONList.length(); i++) {
                VoteStatistics statisics = null;
                // Each entry is parsed on its own, so an entry that fails stays null and is
                // dropped without losing the others.
                try {
                    statisics = GsonUtil.getInstance().jsonStringToObject(VoteStatistics.class,
                            statisicsJSONList.getJSONObject(i).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (statisics != null) {
                    statisicsList.add(statisics);
                }
            }
            vote.setStatisics(statisicsList);

            int answerCount = 0;
            if (voteResultJson.has("answerCount")) {
                answerCount = voteResultJson.getInt("answerCount");
            } else {
                // With no answerCount key, the total is the sum of the parsed entries' counts;
                // counts 3 and 5 give 8.
                for (VoteStatistics statisic : statisicsList) {
                    answerCount += statisic.getCount();
                }
            }
            vote.setAnswerCount(answerCount);
            
            String voteId = "";
            try {
                // A missing or unreadable voteId leaves the default instead of ending the parse.
                if (voteResultJson.has("voteId")) {
                    voteId = voteResultJson.getString("voteId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            vote.setVoteId(voteId);
            
            Logger.d("CCLive", "change to VoteResult: " + vote.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vote;
    }

    /**
     * 通过答案对应的index获取对应的选项值
     *
     * @param optionIndexes
     *            答案对应的index
     * @return 选项值
     */
    private static String mapOptionIndexes(String[] optionIndexes) {
        // Appends one letter per valid index, in input order; {"0","2"} yields letters[0] followed
        // by letters[2]. Empty, non-numeric, negative and out-of-range entries add nothing.
        StringBuilder optionSB = new StringBuilder();
        if (optionIndexes != null) {
            for (int index = 0; index < optionIndexes.length; index++) {
                int optionIndexInt = -1;
                try {
                    if (!TextUtils.isEmpty(optionIndexes[index])) {
                        optionIndexInt = Integer.parseInt(optionIndexes[index]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (optionIndexInt >= 0 && optionIndexInt < OptionLetters.letters.length) {
                    optionSB.append(OptionLetters.letters[optionIndexInt]);
                }
            }
        }

        return optionSB.toString();
    }
}
