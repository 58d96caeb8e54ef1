/*
 * Runs one of three deferred jobs chosen by n, casting the three constructor values to that job's
 * types. Jobs 0 and 1 forward a capture callback or a response to its handler. The last job loads
 * the stored anonymous-id file and splits its bytes into typed blocks. It requires one block per
 * BlockType, with the version block first and the data block second, and hands the decoded
 * VersionedData, or null, to the result adapter.
 */
package androidx.camera.camera2.impl

import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.core.impl.CameraCaptureCallback
import anonymousid.AnonymousIdFileStore
import anonymousid.BlockCountMismatchMessage
import anonymousid.UnexpectedBlockOrderMessage
import bytes.ByteArrays
import com.braintreepayments.api.aa_2
import files.FileChecks
import identity.AnonymousIdReader
import listeners.ResponseListener
import logger.InternalLogger
import models.ResponseModel
import app.monitoring.TaskResultAdapter
import requests.RequestDispatcher
import tlv.Block
import tlv.BlockFileReader
import tlv.BlockType
import tlv.InsufficientDataMessage
import tlv.UnknownBlockTypeMessage
import versioning.VersionedData
import java.io.File
import java.nio.ByteBuffer

class RunnableTask(val request: Any?, val context: Any?, val camera2Parameters: Any?, val n: Int) : Runnable {

    override fun run() {
        when (n) {
            0 -> CameraCallbackMap.g(
                request as CameraCaptureCallback,
                context as CameraCallbackMap,
                camera2Parameters as RequestMetadata
            )
            1 -> {
                val dispatcher = request as RequestDispatcher
                val id = context as String
                val responseModel = camera2Parameters as ResponseModel
                (dispatcher.listener as ResponseListener).onResponse(id, responseModel)
            }
            else -> {
                val reader = request as AnonymousIdReader
                val parser = context as aa_2
                val resultAdapter = camera2Parameters as TaskResultAdapter
                val store = reader.store as AnonymousIdFileStore
                val file: File = store.fileResolver.resolveFile(store.location, store.scope, "anonymous_id_key")
                // A missing file is not treated as corruption: parsing is skipped and
                // acceptResult(null) runs at the end.
                val exists = FileChecks.existsSafe(file, store.logger)
                var versionedData: VersionedData<*>? = null
                if (exists) {
                    val blockReader = store.reader
                    val bytes = blockReader.dataReader.readData(file) as ByteArray
                    val list = ArrayList<Block>()
                    var index = 0
                    val target = InternalLogger.Target.MAINTAINER
                    // Each block: 2-byte type code, 4-byte length, then the data bytes.
                    while (true) {
                        if (index >= bytes.size) {
                            break
                        }
                        val typeEnd = index + 2
                        val warn = InternalLogger.Level.WARN
                        val typeValue: BlockFileReader.ParsedValue<*>?
                        if (typeEnd > bytes.size) {
                            blockReader.logger.log(warn, target, InsufficientDataMessage.INSTANCE)
                            typeValue = null
                        } else {
                            // ByteBuffer reads big-endian by default, so the bytes 0x00 0x01 give
                            // code 1. An unknown code logs a warning and ends parsing.
                            val typeCode = ByteBuffer.wrap(ByteArrays.copyRange(index, typeEnd, bytes)).short
                            val type = BlockType.typeByCode[typeCode.toUShort()]
                            if (type != null) {
                                typeValue = BlockFileReader.ParsedValue(type, typeEnd)
                            } else {
                                blockReader.logger.log(warn, target, UnknownBlockTypeMessage(typeCode))
                                typeValue = null
                            }
                        }
                        val blockValue: BlockFileReader.ParsedValue<*>?
                        if (typeValue != null) {
                            val lengthStart = typeValue.nextIndex
                            val dataStart = lengthStart + 4
                            val dataValue: BlockFileReader.ParsedValue<*>?
                            if (dataStart > bytes.size) {
                                blockReader.logger.log(warn, target, InsufficientDataMessage.INSTANCE)
                                dataValue = null
                            } else {
                                // The 4-byte big-endian length is added to the data start. For a
                                // block at index 0 with length 4: type at 0..1, length at 2..5,
                                // data at 6..9, and the next block starts at 10.
                                val dataEnd = ByteBuffer.wrap(ByteArrays.copyRange(lengthStart, dataStart, bytes)).int + dataStart
                                val data = ByteArrays.copyRange(dataStart, dataEnd, bytes)
                                dataValue = BlockFileReader.ParsedValue(data, dataEnd)
                            }
                            if (dataValue != null) {
                                val block = Block(typeValue.value as BlockType, dataValue.value as ByteArray, blockReader.logger)
                                blockValue = BlockFileReader.ParsedValue(block, dataValue.nextIndex)
                            } else {
                                blockValue = null
                            }
                        } else {
                            blockValue = null
                        }
                        // A truncated or unknown block stops the loop but keeps the earlier
                        // blocks; the count check below then rejects the file.
                        if (blockValue == null) {
                            break
                        }
                        list.add(blockValue.value as Block)
                        index = blockValue.nextIndex
                    }
                    val size = list.size
                    val expectedSize = BlockType.values().size
                    val error = InternalLogger.Level.ERROR
                    // Any count other than one block per BlockType value is logged as an error.
                    // The adapter is then told through runWithNull rather than acceptResult.
                    if (size != expectedSize) {
                        store.logger.log(error, target, BlockCountMismatchMessage(size, expectedSize))
                        resultAdapter.runWithNull()
                        return
                    }
                    // Even with the right count, order matters: the version code must come first
                    // and the data second, otherwise versionedData stays null.
                    if (list[0].type != BlockType.VERSION_CODE || list[1].type != BlockType.DATA) {
                        store.logger.log(error, target, UnexpectedBlockOrderMessage.INSTANCE)
                    } else {
                        val versionBlock = list[0]
                        val dataBlock = list[1]
                        // The version block's first four bytes, read as a big-endian int, become
                        // the version number; the data block is decoded to text and parsed by
                        // parser.a.
                        versionedData = VersionedData(
                            ByteBuffer.wrap(versionBlock.data).int,
                            parser.a(String(dataBlock.data, bu.a_2.b))
                        )
                    }
                    // A malformed file that is present ends in runWithNull, a valid one in
                    // acceptResult with the data, and an absent one in acceptResult(null).
                    if (versionedData == null) {
                        resultAdapter.runWithNull()
                        return
                    }
                    resultAdapter.acceptResult(versionedData)
                    return
                }
                resultAdapter.acceptResult(null)
            }
        }
    }
}
