package com.netease.caipiao.plugin.pluginplayground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItemFactory;
import com.netease.caipiao.plugin.pluginplayground.types.bet.Y11BetItem;
import com.netease.caipiao.publicservice.GameSummaryInfoService;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The wheel's bets: a 大单 stake covers numbers 7, 9 and 11 and is sent as one stake of the
 * 前一 play; a draw above 5 counts as big, an odd one as 单.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundBetRulesTest {

    @Test
    public void wheelStakesAndDrawClasses() {
        BundleContext system = FrameworkTestSupport.restart(RuntimeEnvironment.getApplication()).getSystemBundleContext();
        // The host knows no summaries: every game falls back to its own code as category.
        system.registerService(GameSummaryInfoService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{GameSummaryInfoService.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                }), null);
        system.loadBundle("com.netease.caipiao.plugin.pluginplayground").start();

        BetItem item = BetItemFactory.getInstance().create("d11", 7);
        ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
        balls.add(new ArrayList<Integer>(Arrays.asList(6, 8, 10)));
        item.setBalls(balls);
        ArrayList<BetItem> items = new ArrayList<BetItem>();
        items.add(item);
        String stake = BetItem.getStakeNumber(items);
        assertTrue(stake, stake.startsWith("07 09 11"));

        String classes = Y11BetItem.xingtai(new int[]{7, 9, 11});
        assertTrue(classes, classes.contains("3:0"));
        assertEquals("&nbsp;&nbsp;2:1&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1:2", Y11BetItem.xingtai(new int[]{1, 6, 8}));
    }
}
