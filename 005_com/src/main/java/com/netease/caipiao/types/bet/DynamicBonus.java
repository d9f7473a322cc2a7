/*
 * Keeps one shared table of prize amounts for each lottery site, starting from built-in JSON
 * tables and swapping in tables fetched from the server. The private constructor puts the same
 * GameBonus object into two maps: bonuses is the live table every lookup reads, and defaultBonuses
 * keeps the built-in one so updateBonus can fall back to it. The getBonus methods turn a play
 * position, and for multi-level plays a level index comp, into a key and an array index. The
 * jiajiang string methods rebuild the built-in tables with the create methods and show any live
 * amount above them as base plus extra.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.request.BonusRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.responses.BonusResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.util.StringUtil;

import java.util.HashMap;

public class DynamicBonus {
    /**
     * Created eagerly, and reachable only through getInstance because the constructor is private.
     */
    private static DynamicBonus instance = new DynamicBonus();
    /**
     * Site code to current GameBonus. The lookups cast the entry and read it without a null check,
     * so they expect an entry for each site the constructor seeds.
     */
    HashMap bonuses = new HashMap();
    /**
     * Site code to RequestState, created the first time updateBonus sends a request for that site.
     */
    HashMap requestStates = new HashMap();
    /**
     * Written only by the constructor; updateBonus copies an entry back into bonuses when a
     * successful response carries no table.
     */
    HashMap defaultBonuses = new HashMap();

    @SuppressWarnings("unchecked")
    private DynamicBonus() {
        // Each d11 site gets its own GameBonus built from the same table, with gameEn set to the
        // site code by createD11Bonus.
        String[] y11Sites = new String[] { "d11", "gdd11", "jxd11", "hljd11" };
        for (int i = 0; i < y11Sites.length; i++) {
            GameBonus b = createD11Bonus(y11Sites[i]);
            bonuses.put(y11Sites[i], b);
            defaultBonuses.put(y11Sites[i], b);
        }
        String[] k3Sites = new String[] { "kuai3", "gxkuai3", "oldkuai3" };
        for (int i = 0; i < k3Sites.length; i++) {
            String gameEn = k3Sites[i];
            GameBonus b = new GameBonus();
            // Every K3 site parses the same JSON, so gameEn comes out as kuai3. The sum table has
            // 16 entries indexed by comp; same3, diff3 and same2 have two levels each, and diff2
            // has one.
            b.init("{\"gameEn\":\"kuai3\",\"sum\":[240,80,40,25,16,12,10,9,9,10,12,16,25,40,80,240],\"same3\":[240,40],\"diff3\":[40,10],\"same2\":[80,15],\"diff2\":[8]}");
            // Overwrites the parsed kuai3 so each object carries its own site code, the key used
            // by addGameBonus.
            b.gameEn = gameEn;
            bonuses.put(k3Sites[i], b);
            defaultBonuses.put(k3Sites[i], b);
        }
        // From here on, each game gets one object shared by both maps. updateBonus replaces
        // entries in bonuses without changing the objects, so the defaults keep their built-in
        // values.
        GameBonus b = createJxsscBonus();
        bonuses.put("jxssc", b);
        defaultBonuses.put("jxssc", b);

        b = createSscBonus();
        bonuses.put("ssc", b);
        defaultBonuses.put("ssc", b);

        b = createKl8Bonus();
        bonuses.put("kl8", b);
        defaultBonuses.put("kl8", b);
        
        b = createKuai2Bonus();
        bonuses.put("kuai2", b);
        defaultBonuses.put("kuai2", b);
        
        // The parsed gameEn here is 3d, but the map key and every lookup use x3d.
        b = createX3dBonus();
        bonuses.put("x3d", b);
        defaultBonuses.put("x3d", b);
        
        b = createPl3Bonus();
        bonuses.put("pl3", b);
        defaultBonuses.put("pl3", b);
        
        b = createPl5Bonus();
        bonuses.put("pl5", b);
        defaultBonuses.put("pl5", b);
    }
    
    /**
     * Two amounts, [4,75], read by index in getK2JiajiangBonusString.
     */
    private static GameBonus createKuai2Bonus(){
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":kuai2,\"bonus\":[4,75]}");
        return b;
    }
    
    /**
     * Builds a new object on each call, so getJiajiangBonusString always gets the built-in values,
     * whatever the server has sent since.
     */
    private static GameBonus createD11Bonus(String gameSite) {
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"d11\",\"bonus\":[6,19,78,540,90,26,9,13,130,65,1170,195]}");
        b.gameEn = gameSite;
        return b;
    }

    private static GameBonus createJxsscBonus() {
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"jxssc\",\"star1\":[11],\"star2_fu\":[116],\"star2_zuxuan\":[58],\"star3_fu\":[1160],\"star3_zusan\":[385],\"star3_zuliu\":[190],\"star4_fu\":[10000,88],\"star5_fu\":[116000],\"star5_tongxuan\":[20000,200,30],\"ren1\":[11],\"ren2\":[116],\"dxds\":[4]}");
        return b;
    }

    private static GameBonus createSscBonus() {
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"ssc\",\"star1\":[10],\"star2_fu\":[100],\"star2_zuxuan\":[50],\"star3_fu\":[1000],\"star3_zusan\":[320],\"star3_zuliu\":[160],\"star5_fu\":[100000],\"star5_tongxuan\":[20000,200,20],\"dxds\":[4]}");
        return b;
    }

    /**
     * The renN arrays range from 1 entry (ren1) to 6 (ren8), so the comp passed to getBonus must
     * stay below that array's length.
     */
    private static GameBonus createKl8Bonus() {
        GameBonus b = new GameBonus();
        b
                .init("{\"gameEn\":\"kl8\",\"ren1\":[4],\"ren2\":[16],\"ren3\":[30,4],\"ren4\":[40,10,2],\"ren5\":[250,40,4],\"ren6\":[600,50,8,4],\"ren7\":[8000,160,25,4,2],\"ren8\":[20000,700,40,10,4,2],\"ren9\":[50000,5000,400,40,6,2],\"ren10\":[5000000,10]}");
        return b;
    }
    
    private static GameBonus createX3dBonus(){
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"3d\",\"zhixuan\":[1000],\"zusan\":[320],\"zuliu\":[160]}");
        return b;
    }
    
    private static GameBonus createPl3Bonus(){
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"pl3\",\"zhixuan\":[1000],\"zusan\":[320],\"zuliu\":[160]}");
        return b;
    }
    
    private static GameBonus createPl5Bonus(){
        GameBonus b = new GameBonus();
        b.init("{\"gameEn\":\"pl5\",\"bonus\":[100000]}");
        return b;
    }

    public static DynamicBonus getInstance() {
        return instance;
    }

    /**
     * Replaces any existing entry under b.gameEn and leaves defaultBonuses unchanged; a null bonus
     * or a null gameEn is ignored.
     */
    public void addGameBonus(GameBonus b) {
        if (b == null || b.gameEn == null)
            return;
        bonuses.put(b.gameEn, b);
    }

    /**
     * Positions 0 to 11 index the 12-entry table directly, 12 to 17 reuse entries 0 to 5, and 18
     * and 19 reuse entries 9 and 11. With the built-in table, pos 14 gives values[2] = 78 and pos
     * 18 gives values[9] = 65. Any other position, or a non-Y11 game, returns 0.
     */
    public float getBonus(String gameEn, int pos) {
        if (LotteryType.isY11(gameEn)) {
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            float[] values = (float[]) gb.values.get("bonus");
            if (pos >= 0 && pos <= 11)
                return values[pos];
            else if (pos >= 12 && pos <= 17)
                return values[pos - 12];
            else if (pos == 18)
                return values[9];
            else if (pos == 19)
                return values[11];
        }
        return 0;
    }

    /**
     * comp picks a level only in multi-level arrays (star4_fu, star5_tongxuan, the K3 tables and
     * kl8); single-value plays always read index 0. A position no branch matches returns 0.
     */
    public float getBonus(String gameEn, int pos, int comp) {
        if ("jxssc".equals(gameEn)) {
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            if (pos == 0)
                return ((float[]) gb.values.get("star1"))[0];
            else if (pos == 1)
                return ((float[]) gb.values.get("star2_fu"))[0];
            else if (pos == 2)
                return ((float[]) gb.values.get("star2_zuxuan"))[0];
            else if (pos == 3)
                return ((float[]) gb.values.get("star3_fu"))[0];
            else if (pos == 5 || pos == 4)
                return ((float[]) gb.values.get("star3_zusan"))[0];
            else if (pos == 6)
                return ((float[]) gb.values.get("star3_zuliu"))[0];
            else if (pos == 7)
                return ((float[]) gb.values.get("star4_fu"))[comp];
            else if (pos == 8)
                return ((float[]) gb.values.get("star5_fu"))[0];
            else if (pos == 9)
                return ((float[]) gb.values.get("star5_tongxuan"))[comp];
            else if (pos == 11)
                return ((float[]) gb.values.get("ren1"))[0];
            else if (pos == 12)
                return ((float[]) gb.values.get("ren2"))[0];
            else if (pos == 10)
                return ((float[]) gb.values.get("dxds"))[0];
        } else if ("ssc".equals(gameEn)) {
            // ssc has no star4_fu or ren plays, so from pos 7 on its numbering differs from jxssc:
            // 7 is star5_fu, 8 is tongxuan and 9 is dxds.
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            if (pos == 0)
                return ((float[]) gb.values.get("star1"))[0];
            else if (pos == 1)
                return ((float[]) gb.values.get("star2_fu"))[0];
            else if (pos == 2)
                return ((float[]) gb.values.get("star2_zuxuan"))[0];
            else if (pos == 3)
                return ((float[]) gb.values.get("star3_fu"))[0];
            else if (pos == 5 || pos == 4)
                return ((float[]) gb.values.get("star3_zusan"))[0];
            else if (pos == 6)
                return ((float[]) gb.values.get("star3_zuliu"))[0];
            else if (pos == 7)
                return ((float[]) gb.values.get("star5_fu"))[0];
            else if (pos == 8)
                return ((float[]) gb.values.get("star5_tongxuan"))[comp];
            else if (pos == 9)
                return ((float[]) gb.values.get("dxds"))[0];
        } else if ("gxkuai3".equals(gameEn) || "kuai3".equals(gameEn) || "oldkuai3".equals(gameEn)) {
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            // With the built-in table, pos 0 and comp 0 give sum[0] = 240. Positions 3 and 5 share
            // diff3, and 4 and 6 share diff2.
            if (pos == 0)
                return ((float[]) gb.values.get("sum"))[comp];
            else if (pos == 2)
                return ((float[]) gb.values.get("same2"))[comp];
            else if (pos == 1)
                return ((float[]) gb.values.get("same3"))[comp];
            else if (pos == 4 || pos == 6)
                return ((float[]) gb.values.get("diff2"))[comp];
            else if (pos == 3 || pos == 5)
                return ((float[]) gb.values.get("diff3"))[comp];
        } else if ("kl8".equals(gameEn)) {
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            // The key is derived from the position, so pos 2 with comp 1 reads ren3[1], which is 4
            // in the built-in table.
            return ((float[]) gb.values.get("ren" + (pos + 1)))[comp];
        }else if("x3d".equals(gameEn)){
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            if(pos == 0)
                return ((float[]) gb.values.get("zhixuan"))[0];
            else if(pos == 2 || pos == 1)
                return ((float[]) gb.values.get("zusan"))[0];
            else if(pos == 3)
                return ((float[]) gb.values.get("zuliu"))[0];
        } else if("pl3".equals(gameEn)){
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            if(pos == 0)
                return ((float[]) gb.values.get("zhixuan"))[0];
            else if(pos == 2 || pos == 1)
                return ((float[]) gb.values.get("zusan"))[0];
            else if(pos == 3)
                return ((float[]) gb.values.get("zuliu"))[0];
        }
        else if("pl5".equals(gameEn)){
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            // pl5 has a single amount, so pos and comp are ignored.
            return ((float[]) gb.values.get("bonus"))[0];
        }
        return 0;
    }

    /**
     * Returns the array stored in the live GameBonus itself, or null for any game other than Y11
     * or kuai2.
     */
    public float[] getDirectBonus(String gameEn) {
        float[] bonus = null;
        if (LotteryType.isY11(gameEn)) {
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            bonus = (float[]) gb.values.get("bonus");
        }else if("kuai2".equals(gameEn)){
            GameBonus gb = (GameBonus) bonuses.get(gameEn);
            bonus = (float[]) gb.values.get("bonus");
        }
        return bonus;
    }
    
    // Formats the current bonus as "default+extra" when it exceeds the default bonus.
    public String getJiajiangBonusString(String gameEn, int pos){
        String jiajiangBonus = "";
        if(LotteryType.isY11(gameEn)){
            float jj = 0;
            // The baseline is a freshly built table, not defaultBonuses, so it stays at the
            // built-in amounts even after a server update.
            float[] nonjiangbonus = (float[]) createD11Bonus(gameEn).values.get("bonus");
            float jjBonus = 0;
            if (pos >= 0 && pos <= 11) {
                jjBonus = nonjiangbonus[pos];
            } else if (pos >= 12 && pos <= 17) {
                jjBonus = nonjiangbonus[pos - 12];
            } else if (pos == 18) {
                jjBonus = nonjiangbonus[9];
            } else if (pos == 19) {
                jjBonus = nonjiangbonus[11];
            }
            jj = getBonus(gameEn, pos);
            // With the built-in table, Y11 pos 2 has a base of 78. A live amount of 90 gives
            // 78+12, while a live amount of 78 or less prints on its own.
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        }else if("x3d".equals(gameEn)){
            GameBonus gjj = createX3dBonus();
            float jjBonus = 0;
            if(pos == 0)
                jjBonus = ((float[]) gjj.values.get("zhixuan"))[0];
            else if(pos == 2 || pos == 1)
                jjBonus = ((float[]) gjj.values.get("zusan"))[0];
            else if(pos == 3)
                jjBonus = ((float[]) gjj.values.get("zuliu"))[0];
            // comp 0 is enough because the 3D tables hold a single value per play.
            float jj = getBonus(gameEn, pos, 0);
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        }
        else if("pl3".equals(gameEn)){
            GameBonus gjj = createPl3Bonus();
            float jjBonus = 0;
            if(pos == 0)
                jjBonus = ((float[]) gjj.values.get("zhixuan"))[0];
            else if(pos == 2 || pos == 1)
                jjBonus = ((float[]) gjj.values.get("zusan"))[0];
            else if(pos == 3)
                jjBonus = ((float[]) gjj.values.get("zuliu"))[0];
            float jj = getBonus(gameEn, pos, 0);
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        }
        else if("pl5".equals(gameEn)){
            float jjBonus = ((float[])createPl5Bonus().values.get("bonus"))[0];
            float jj = getBonus(gameEn, pos, 0);
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        }
        else if ("jxssc".equals(gameEn)) {
            GameBonus gjj = createJxsscBonus();
            // Read up front for every position; the tongxuan branch overwrites it with a weighted
            // total.
            float jj = getBonus(gameEn, pos, 0);
            float jjBonus = 0;
            if (pos == 0)
                jjBonus = ((float[]) gjj.values.get("star1"))[0];
            else if (pos == 1)
                jjBonus = ((float[]) gjj.values.get("star2_fu"))[0];
            else if (pos == 2)
                jjBonus = ((float[]) gjj.values.get("star2_zuxuan"))[0];
            else if (pos == 3)
                jjBonus = ((float[]) gjj.values.get("star3_fu"))[0];
            else if (pos == 5 || pos == 4)
                jjBonus = ((float[]) gjj.values.get("star3_zusan"))[0];
            else if (pos == 6)
                jjBonus = ((float[]) gjj.values.get("star3_zuliu"))[0];
            else if (pos == 7)
                jjBonus = ((float[]) gjj.values.get("star4_fu"))[0];
            else if (pos == 8)
                jjBonus = ((float[]) gjj.values.get("star5_fu"))[0];
            else if (pos == 9)
            {
                float[] ts = (float[])gjj.values.get("star5_tongxuan");
                // The base total weighs the three levels 1, 2 and 2: 20000 + 200*2 + 30*2 = 20460
                // for the built-in jxssc table.
                jjBonus = ts[0] + ts[1] * 2 + ts[2] * 2;
                // The live total uses the same weights on comp 0, 1 and 2, so both sides are
                // comparable.
                jj = getBonus(gameEn, pos, 0) + getBonus(gameEn, pos, 1) * 2
                        + getBonus(gameEn, pos, 2) * 2;
            }
            else if (pos == 11)
                jjBonus = ((float[]) gjj.values.get("ren1"))[0];
            else if (pos == 12)
                jjBonus = ((float[]) gjj.values.get("ren2"))[0];
            else if (pos == 10)
                jjBonus = ((float[]) gjj.values.get("dxds"))[0];
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        } else if ("ssc".equals(gameEn)) {
            GameBonus gjj = createSscBonus();
            float jj = getBonus(gameEn, pos, 0);
             float jjBonus = 0;
             if (pos == 0)
             jjBonus = ((float[]) gjj.values.get("star1"))[0];
             else if (pos == 1)
             jjBonus = ((float[]) gjj.values.get("star2_fu"))[0];
             else if (pos == 2)
             jjBonus = ((float[]) gjj.values.get("star2_zuxuan"))[0];
             else if (pos == 3)
             jjBonus = ((float[]) gjj.values.get("star3_fu"))[0];
             else if (pos == 5 || pos == 4)
             jjBonus = ((float[]) gjj.values.get("star3_zusan"))[0];
             else if (pos == 6)
             jjBonus = ((float[]) gjj.values.get("star3_zuliu"))[0];
             else if (pos == 7)
             jjBonus = ((float[]) gjj.values.get("star5_fu"))[0];
             else if (pos == 8)
             {
                 float[] a = (float[]) gjj.values.get("star5_tongxuan");
                  // For ssc the base is 20000 + 200*2 + 20*2 = 20440.
                  jjBonus = a[0] + a[1] * 2 + a[2] * 2;
                  jj = getBonus(gameEn, pos, 0) + getBonus(gameEn, pos, 1) * 2
                  + getBonus(gameEn, pos, 2) * 2;
             }
             else if (pos == 9)
             jjBonus = ((float[]) gjj.values.get("dxds"))[0];
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        } else if ("kl8".equals(gameEn)) {
            // Only level 0 of the renN table is compared, e.g. 40 for ren4, so raises to lower
            // levels are not shown.
            float jjBonus = ((float[]) createKl8Bonus().values.get("ren" + (pos + 1)))[0];
            float jj = getBonus(gameEn, pos, 0);
            if(jj > jjBonus){
                jiajiangBonus = StringUtil.formatFloat(jjBonus) + "+" + StringUtil.formatFloat(jj - jjBonus);
            }else{
                jiajiangBonus = StringUtil.formatFloat(jj);
            }
        }
        return jiajiangBonus;
    }
    
    public String[] getK2JiajiangBonusString(String gameEn){
        // Both slots stay null unless gameEn is kuai2.
        String[] result = new String[2];
        if("kuai2".equals(gameEn)){
            float[] jjBonus = (float[])createKuai2Bonus().values.get("bonus");
            float[] jiajiangBonus = getDirectBonus(gameEn);
            // The loop runs over the built-in length of 2, so the live array needs at least two
            // entries.
            for(int i = 0; i < jjBonus.length; ++i){
                if(jiajiangBonus[i] > jjBonus[i]){
                    float temp = jiajiangBonus[i] - jjBonus[i];
                    result[i] = StringUtil.formatFloat(jjBonus[i]) + "+" + StringUtil.formatFloat(temp);
                }else{
                    result[i] = StringUtil.formatFloat(jiajiangBonus[i]);
                }
            }
        }
        return result;
    }

    /**
     * Sends at most one request per site at a time, and only for sites LotteryType.isGaopincai
     * accepts.
     */
    public void updateBonus(final String gameEn) {
        if(LotteryType.isGaopincai(gameEn)){
            long time = System.currentTimeMillis();
            RequestState jc = (RequestState) requestStates.get(gameEn);
            // A request goes out when the site has no state yet, or when none is pending and the
            // last success is at least 600000 ms old. After a success at time T, calls before
            // T+600000 do nothing. After a failure lastUpdated is unchanged, so the next call can
            // retry at once.
            if (jc == null || (!jc.pending && (time - jc.lastUpdated >= 10 * 60 * 1000))) {
                if (jc == null) {
                    jc = new RequestState();
                    requestStates.put(gameEn, jc);
                }
                // Set before sending, so calls made before the response arrives see pending and
                // skip.
                jc.pending = true;
                BonusRequest r = new BonusRequest();
                r.setShowProgress(false);
                r.setListener(new LotteryRequestListener() {

                    @Override
                    public void onLotteryRequestCompleted(LotteryResponse response) {
                        // Reads the state from the map again and recreates it if it is missing, so
                        // clearing pending never hits a null.
                        RequestState jc = (RequestState) requestStates.get(gameEn);
                        if (jc == null) {
                            jc = new RequestState();
                            requestStates.put(gameEn, jc);
                        }
                        // Cleared for every response, including failures and responses of another
                        // type, so a failed request never blocks later ones.
                        jc.pending = false;
                        if (response instanceof BonusResponse) {
                            // Only result 100 counts as success. The table is stored under the
                            // response's own gameEn, which can differ from the site requested.
                            if (response.getResult() == 100) {
                                jc.lastUpdated = System.currentTimeMillis();
                                BonusResponse r = (BonusResponse) response;
                                if (r.gameBonus != null) {
                                    bonuses.put(r.gameBonus.gameEn, r.gameBonus);
                                } else {
                                    // A successful response with no table puts the built-in
                                    // default back into bonuses.
                                    if (defaultBonuses.get(gameEn) != null) {
                                        bonuses.put(gameEn, defaultBonuses.get(gameEn));
                                    }
                                }
                            } 
                        }
                    }
                });
                r.requestBonus(gameEn);
            }
        }
    }

    /**
     * pending is true from sending until the response arrives. lastUpdated is the time in ms of
     * the last successful response, 0 until one arrives.
     */
    class RequestState {
        boolean pending;
        long lastUpdated;
    }
}
