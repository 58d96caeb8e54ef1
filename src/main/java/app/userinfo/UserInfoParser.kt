package app.userinfo

import app.logging.InternalLogger
import app.persistence.Deserializer
import com.google.gson.t_2
import com.google.gson.u_2
import dt.l_2
import g7.UserModel

internal class UserInfoParser(@JvmField val internalLogger: InternalLogger) : Deserializer<String, UserModel?> {
        override fun deserialize(model: String): UserModel? {
            return try {
                try {
                    UserModel.fromJsonObject(u_2.b(model).k())
                } catch (e: IllegalStateException) {
                    throw t_2(
                        "Unable to parse json into type UserInfo",
                        e
                    )
                }
            } catch (
                e: t_2
            ) {
                val targets = l_2.m(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                )
                val messageBuilder = ParseErrorMessage(model, 0)
                internalLogger.log(InternalLogger.Level.ERROR, targets, messageBuilder, e)
                // Parse failures return null instead of throwing, after being logged to the
                // maintainer and telemetry targets.
                null
            }
        }
    }
