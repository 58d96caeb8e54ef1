/*
 * Executor that passes every submitted Runnable straight to CellularNetworkProvider.runTask.
 */
package com.solraren.android.core.system;

import java.util.concurrent.Executor;

public final class RunnableExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        CellularNetworkProvider.runTask(command);
    }
}
