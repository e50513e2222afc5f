/*
 * Pushes native events to Flutter as a singleton. registerWith creates the instance and sets it as
 * the event channel's stream handler, Flutter's listen call hands over an EventSink that is
 * stored, and sendEventData forwards values to that sink. Until registerWith runs, getInstance
 * returns null, and until Flutter listens, sends are dropped.
 */
package com.telvania.wisdom.plugins;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 向Flutter 发送数据
 */
public class FlutterPluginSend implements EventChannel.StreamHandler {

    /**
     * Set in onListen; onCancel leaves it as it is.
     */
    private EventChannel.EventSink events;

    private static FlutterPluginSend instance;

    //提供单例访问
    public static FlutterPluginSend getInstance() {
        return instance;
    }

    //抽取注册方法
    public static void registerWith(PluginRegistry.Registrar registrar) {

        //Event通道用于处理native向flutter的单向通讯
        EventChannel channel = new EventChannel(registrar.messenger(), CHANNEL);
        // Calling registerWith again replaces the singleton, and the sink held by the earlier
        // instance is no longer reachable through getInstance.
        instance = new FlutterPluginSend();
        channel.setStreamHandler(instance);
    }

    public static final String CHANNEL = "wisdom.plugins.FlutterPluginSend";

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {

        //拿到
        this.events = eventSink;
    }

    @Override
    public void onCancel(Object o) {
    }


    /**
     * 主动调用把数据传回Flutter
     *
     * @param params
     */
    public void sendEventData(Object params) {
        // With no listener yet, the value is discarded; nothing is queued for later delivery.
        if (events != null)
            events.success(params);
    }
}
