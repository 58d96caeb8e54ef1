package adapters

/** The served androidx Function, as camera2-pipe's coroutine adapter implements it. */
typealias ResultCallback = util.ResultCallback
