/*
 * Turns a JSON string into a UserModel, or returns null when it can't. Input that isn't a JSON
 * object makes asJsonObject throw IllegalStateException, which is rethrown as JsonParseException.
 * That way both kinds of failure reach one handler, which logs an error built from the input to
 * the maintainer and telemetry targets.
 */
package app.userinfo

import logger.InternalLogger
import app.persistence.Deserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import dt.l_2
import g7.UserModel

internal class UserInfoParser(@JvmField val internalLogger: InternalLogger) : Deserializer<String, UserModel?> {
        override fun deserialize(model: String): UserModel? {
            return try {
                try {
                    UserModel.fromJsonObject(JsonParser.parseString(model).asJsonObject)
                } catch (e: IllegalStateException) {
                    throw JsonParseException(
                        "Unable to parse json into type UserInfo",
                        e
                    )
                }
            } catch (
                e: JsonParseException
            ) {
                val targets = l_2.m(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                )
                val messageBuilder = ParseErrorMessage(model, 0)
                internalLogger.log(InternalLogger.Level.ERROR, targets, messageBuilder, e)
                // Callers get null rather than an exception for any input that can't be parsed.
                null
            }
        }
    }
