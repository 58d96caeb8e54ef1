package com.solraren.flutter.infrastructure.core.method_call_executor.data

import android.content.Context
import io.flutter.plugin.common.MethodCall

/** One method call from Dart with the plugin's application context (null once detached). */
class ExecutionData(val call: MethodCall, val context: Context?)
