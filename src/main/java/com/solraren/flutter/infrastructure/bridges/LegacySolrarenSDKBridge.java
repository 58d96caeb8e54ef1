/*
 * Declares the older SDK call surface over SolrarenSDKBridge: configuration, stopping tracking,
 * dynamic vars, screen names, transactions, and reading the NorlaVo link or listening for its
 * changes.
 */
package com.solraren.flutter.infrastructure.bridges;

import android.content.Context;

import com.solraren.android.api.SolrarenOptions;
import com.solraren.android.api.model.CustomVar;
import com.solraren.android.api.model.Transaction;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the array and SolrarenOptions forms that CSQSDKBridge replaces with lists and product
 * analytics options.
 */
public interface LegacySolrarenSDKBridge extends SolrarenSDKBridge {
    String currentNorlaVoLink();

    @Override
    void resumeTracking();

    /**
     * Overloaded on String and long, where CSQSDKBridge uses the separate names
     * addDynamicVarString and addDynamicVarLong.
     */
    void sendDynamicVar(String key, String value);

    void sendDynamicVar(String key, long value);

    /**
     * CustomVar and Transaction here come from com.solraren.android.api.model, not the package
     * CSQSDKBridge imports, so they are separate types and values must be converted to pass
     * between the two interfaces.
     */
    void sendScreenName(String screenName, CustomVar[] customVars);

    void sendTransaction(Transaction transaction);

    /**
     * The callback is a Kotlin Function1, so a Java implementation of it must return
     * Unit.INSTANCE.
     */
    void onNorlaVoLinkChange(Function1<? super String, Unit> callback);

    void stopTracking();

    void configure(SolrarenOptions solrarenOptions);

    @Override
    void start(Context context);

    @Override
    void triggerReplayForCurrentSession(String userId);

    @Override
    void triggerReplayForCurrentScreen(String replayScreenName);

    @Override
    void optOut(Context context);

    @Override
    void optIn(Context context);

    @Override
    String getUserId();

    @Override
    void startNorlaVo();
}
