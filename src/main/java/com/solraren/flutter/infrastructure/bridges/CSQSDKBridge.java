/*
 * Declares the full set of SDK calls over SolrarenSDKBridge using the com.solraren.api model
 * types: start, stop, pause and resume, opt in and out, identity, event and user properties,
 * screen views, transactions, replay triggers, metadata access and log level. Every member is
 * abstract, so the interface holds no state of its own.
 */
package com.solraren.flutter.infrastructure.bridges;

import android.content.Context;

import com.solraren.api.model.CustomVar;
import com.solraren.api.model.LogLevel;
import com.solraren.api.model.Metadata;
import com.solraren.api.model.ProductAnalyticsOptions;
import com.solraren.api.model.Transaction;

import kotlin.Unit;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Declares its own onMetadataChanged, getMetadata and PA configuration. The overridden members
 * restate those it shares with SolrarenSDKBridge.
 */
public interface CSQSDKBridge extends SolrarenSDKBridge {
    @Override
    String getUserId();

    @Override
    void start(Context context);

    /**
     * The listener is a Kotlin Function1, so a Java lambda passed here must return Unit.INSTANCE.
     */
    void onMetadataChanged(Function1<? super Metadata, Unit> listener);

    @Override
    void resumeTracking();

    void configureProductAnalytics(Context context, String projectId, ProductAnalyticsOptions options);

    Metadata getMetadata();

    void resetIdentity();

    void pauseTracking();

    /**
     * Dynamic variables are split by value type into this long form and a String form rather than
     * one Object overload.
     */
    void addDynamicVarLong(String key, long value);

    void addDynamicVarString(String key, String value);

    void trackTransaction(Transaction transaction);

    void trackScreenview(String screenName, List<CustomVar> customVars);

    void stop();

    void setLogLevel(LogLevel level);

    void identify(String userId);

    void removeEventProperty(String key);

    void setUrlMaskingPatterns(List<String> urlMaskingPatterns);

    void clearEventProperties();

    /**
     * The ? extends Object wildcard lets callers pass typed maps such as Map<String, Integer> or
     * Map<String, String> without copying them into a Map<String, Object>; addUserProperties and
     * trackEvent accept maps the same way.
     */
    void addEventProperties(Map<String, ? extends Object> eventPropertyMap);

    void addUserProperties(Map<String, ? extends Object> customVars);

    void trackEvent(String name, Map<String, ? extends Object> params);

    @Override
    void optOut(Context context);

    @Override
    void optIn(Context context);

    @Override
    void triggerReplayForCurrentSession(String url);

    @Override
    void triggerReplayForCurrentScreen(String url);

    @Override
    void startNorlaVo();
}
