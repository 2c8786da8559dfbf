package com.baidu.android.cf.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.network.IRequestor;
import com.baidu.android.cf.network.IResultParser;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The card framework's registry: the component providers whose container creators build pages and
 * whose card factories build cards, and the app's config (network access, debug mode).
 */
public final class ContainerFramework {
    private static final List<ContainerCreator> CONTAINER_CREATORS = new CopyOnWriteArrayList<>();
    private static final List<ICardFactory> CARD_FACTORIES = new CopyOnWriteArrayList<>();
    private static final ICardFactory CARD_FACTORY = new ICardFactory() {
        @Override
        public String getFactoryName() {
            return "ContainerFramework";
        }

        @Override
        public CommonItemInfo parseItemFromJson(JSONObject obj, int code) {
            for (ICardFactory factory : CARD_FACTORIES) {
                CommonItemInfo item = factory.parseItemFromJson(obj, code);
                if (item != null) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public BaseCardCreator getCreatorByViewType(int viewType) {
            for (ICardFactory factory : CARD_FACTORIES) {
                BaseCardCreator creator = factory.getCreatorByViewType(viewType);
                if (creator != null) {
                    return creator;
                }
            }
            return null;
        }

        @Override
        public void initMaxRecycledViews() {
            for (ICardFactory factory : CARD_FACTORIES) {
                factory.initMaxRecycledViews();
            }
        }
    };
    private static volatile IContainerFrameworkConfig sConfig;

    private ContainerFramework() {
    }

    /**
     * Supplies a module's container creator and card factory.
     */
    public interface ComponentProvider {
        ContainerCreator getContainerCreator();

        /** Null when the module has no cards of its own. */
        default ICardFactory getCardFactory() {
            return null;
        }
    }

    /**
     * The app's side of the framework: how list pages are fetched and read, and its debug flags.
     */
    public interface IContainerFrameworkConfig {
        IRequestor getRequestor();

        IResultParser getResultParser();

        boolean isDebug();

        boolean isShowId();
    }

    public static void register(ComponentProvider provider) {
        ContainerCreator creator = provider.getContainerCreator();
        if (creator != null) {
            CONTAINER_CREATORS.add(creator);
        }
        ICardFactory factory = provider.getCardFactory();
        if (factory != null) {
            factory.initMaxRecycledViews();
            CARD_FACTORIES.add(factory);
        }
    }

    /** The last config registered is the one in use. */
    public static void register(IContainerFrameworkConfig config) {
        sConfig = config;
    }

    public static IContainerFrameworkConfig getConfig() {
        return sConfig;
    }

    public static boolean isDebugMode() {
        IContainerFrameworkConfig config = sConfig;
        return config != null && config.isDebug();
    }

    /** The card factories of all registered providers, asked in the order they were registered. */
    public static ICardFactory getCardFactory() {
        return CARD_FACTORY;
    }

    /** Opens the container as a page of its own. */
    public static void startContainer(Context context, ContainerInfo info) {
        startContainerFrom(context, info, null);
    }

    /** Opens the container as a page of its own; from (the page it was opened from) goes to its bundle. */
    public static void startContainerFrom(Context context, ContainerInfo info, String from) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static List<ContainerCreator> getContainerCreators() {
        return CONTAINER_CREATORS;
    }
}
