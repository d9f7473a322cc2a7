package com.netease.caipiao.plugin.pluginplayground.bundle;

import com.netease.caipiao.publicservice.GameSummaryInfoService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;

/**
 * The host services this bundle uses. Each getter looks its service up again until one is found.
 */
public class ServiceHub {
    private static ServiceHub instance = new ServiceHub();

    private BundleContext bundleContext;
    private LotteryService lotteryService;
    private GameSummaryInfoService gameSummaryInfoService;
    private AccountInfoService accountInfoService;
    private EventWatcherService eventWatcherService;
    private UIBusService uiBusService;
    private PayService payService;
    private OnlineConfigService onlineConfigService;

    private ServiceHub() {
    }

    public static ServiceHub getInstance() {
        return instance;
    }

    /**
     * Called with the bundle's context on start and with null on stop; the services are looked up
     * again either way.
     */
    public void init(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        lotteryService = (LotteryService) ServiceLocator.lookupService(LotteryService.class.getName());
        gameSummaryInfoService = (GameSummaryInfoService) ServiceLocator.lookupService(GameSummaryInfoService.class.getName());
        accountInfoService = (AccountInfoService) ServiceLocator.lookupService(AccountInfoService.class.getName());
        eventWatcherService = (EventWatcherService) ServiceLocator.lookupService(EventWatcherService.class.getName());
        uiBusService = (UIBusService) ServiceLocator.lookupService(UIBusService.class.getName());
        payService = (PayService) ServiceLocator.lookupService(PayService.class.getName());
        onlineConfigService = (OnlineConfigService) ServiceLocator.lookupService(OnlineConfigService.class.getName());
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }

    public LotteryService getLotteryService() {
        if (lotteryService == null) {
            lotteryService = (LotteryService) ServiceLocator.lookupService(LotteryService.class.getName());
        }
        return lotteryService;
    }

    public GameSummaryInfoService getGameSummaryInfoService() {
        if (gameSummaryInfoService == null) {
            gameSummaryInfoService = (GameSummaryInfoService) ServiceLocator.lookupService(GameSummaryInfoService.class.getName());
        }
        return gameSummaryInfoService;
    }

    /**
     * The current account, or null when no account service is registered.
     */
    public AccountInfo getAccountInfo() {
        if (accountInfoService == null) {
            accountInfoService = (AccountInfoService) ServiceLocator.lookupService(AccountInfoService.class.getName());
        }
        return accountInfoService == null ? null : accountInfoService.getAccountInfo();
    }

    public EventWatcherService getEventWatcherService() {
        if (eventWatcherService == null) {
            eventWatcherService = (EventWatcherService) ServiceLocator.lookupService(EventWatcherService.class.getName());
        }
        return eventWatcherService;
    }

    public UIBusService getUiBusService() {
        if (uiBusService == null) {
            uiBusService = (UIBusService) ServiceLocator.lookupService(UIBusService.class.getName());
        }
        return uiBusService;
    }

    public PayService getPayService() {
        if (payService == null) {
            payService = (PayService) ServiceLocator.lookupService(PayService.class.getName());
        }
        return payService;
    }

    public OnlineConfigService getOnlineConfigService() {
        if (onlineConfigService == null) {
            onlineConfigService = (OnlineConfigService) ServiceLocator.lookupService(OnlineConfigService.class.getName());
        }
        return onlineConfigService;
    }
}
