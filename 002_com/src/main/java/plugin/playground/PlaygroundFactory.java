/*
 * Chooses the playground mode and builds a matching pair of labels and actions. The mode lives in
 * a static field shared by all instances. loadConfig refreshes it from the online config service
 * when one is available and then calls create, while create alone reuses whatever mode was set
 * last. Mode 1 gets the guess title, the coin unit and PlaygroundPresenter. Every other value gets
 * the bet title, the yuan unit and BetModeHandler.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.publicservice.OnlineConfigService;

public class PlaygroundFactory {

    private static int currencyMode = 0; // 0投注，1竞猜

    private ModeLabels labels;

    private PlaygroundActions handler;

    public static int getCurrencyMode() {
        return currencyMode;
    }

    public static PlaygroundFactory loadConfig() {
        OnlineConfigService onlineConfigService = ServiceHub.getInstance().getOnlineConfigService();
        // Without the service the previous mode is kept, which is 0 until a load succeeds.
        if (onlineConfigService != null) {
            currencyMode = onlineConfigService.getCurrencyMode();
        }
        return create();
    }

    public static PlaygroundFactory create() {
        PlaygroundFactory playgroundFactory = new PlaygroundFactory();
        ModeLabels labels = new ModeLabels();

        PlaygroundActions handler;
        // Any value other than 1, not just 0, falls through to bet mode.
        if (currencyMode == 1) {
            labels.setTitle("竞猜");
            labels.setUnit("金币");
            handler = new PlaygroundPresenter();
        } else {
            labels.setTitle("投注");
            labels.setUnit("元");
            handler = new BetModeHandler();
        }
        playgroundFactory.setLabels(labels);
        playgroundFactory.setHandler(handler);

        return playgroundFactory;
    }

    public ModeLabels getLabels() {
        return labels;
    }

    public void setLabels(ModeLabels labels) {
        this.labels = labels;
    }

    public PlaygroundActions getHandler() {
        return handler;
    }

    public void setHandler(PlaygroundActions handler) {
        this.handler = handler;
    }
}
