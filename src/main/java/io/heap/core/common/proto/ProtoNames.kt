/*
 * Gives the protobuf-generated tracking, identity, user-property and environment-state messages a
 * second set of accessors as Kotlin extensions, most forwarding to a single generated setter,
 * getter, has-check or map or list call. Builder extensions return the builder they were called
 * on, so they chain like the generated setters and end in build(). Several fields can be reached
 * under two names (for example x and setPageviewId both call setId); both write the same field, so
 * the later call wins. @file:JvmName names the facade class ProtoNames, so Java sees each
 * extension as a static method that takes the receiver first.
 */
@file:JvmName("ProtoNames")

package io.heap.core.common.proto

import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.ApplicationInfo
import io.heap.core.common.proto.CommonProtos.DeviceInfo
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.CommonProtos.Value
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.IdentifyProtos.UserIdentification
import io.heap.core.common.proto.TrackProtos.ElementNode
import io.heap.core.common.proto.TrackProtos.Event
import io.heap.core.common.proto.TrackProtos.Interaction
import io.heap.core.common.proto.TrackProtos.Message
import io.heap.core.common.proto.TrackProtos.MessageBatch
import io.heap.core.common.proto.UserPropertiesProtos.UserProperties

// The other names the code calls the protoc-generated messages' fields by (heap/*.proto).

fun Message.Builder.x(id: String): Message.Builder = setId(id)
fun Message.Builder.v(envId: String): Message.Builder = setEnvId(envId)
fun Message.Builder.G(userId: String): Message.Builder = setUserId(userId)
fun Message.Builder.y(identity: String): Message.Builder = setIdentity(identity)
fun Message.Builder.F(time: Timestamp): Message.Builder = setTime(time)
fun Message.Builder.s(library: LibraryInfo): Message.Builder = setBaseLibrary(library)
fun Message.Builder.r(application: ApplicationInfo): Message.Builder = setApplication(application)
fun Message.Builder.u(device: DeviceInfo): Message.Builder = setDevice(device)
fun Message.Builder.E(library: LibraryInfo): Message.Builder = setSourceLibrary(library)
fun Message.Builder.C(session: SessionInfo): Message.Builder = setSessionInfo(session)
fun Message.Builder.A(pageview: PageviewInfo): Message.Builder = setPageviewInfo(pageview)
/**
 * putAllProperties merges rather than replaces: incoming keys overwrite matching entries and other
 * existing entries stay, so o and setProperties add to whatever is already set.
 */
fun Message.Builder.o(properties: Map<String, Value>): Message.Builder = putAllProperties(properties)
fun Message.Builder.w(event: Event): Message.Builder = setEvent(event)
/**
 * addAllComponents appends, so calling h twice with the same list leaves each node in the builder
 * twice.
 */
fun Message.Builder.h(components: List<ElementNode>): Message.Builder = addAllComponents(components)
/**
 * These builder getters read what has been set so far; an unset message field returns its default
 * instance, never null.
 */
fun Message.Builder.j(): String = envId
fun Message.Builder.k(): Event = event
fun Message.Builder.l(): SessionInfo = sessionInfo
/**
 * Unlike the other getters, m reports an unset source library as null instead of the empty default
 * instance.
 */
fun Message.Builder.m(): LibraryInfo? = if (hasSourceLibrary()) sourceLibrary else null
fun Message.Builder.n(): Timestamp = time
fun Message.Builder.setPageviewId(id: String): Message.Builder = setId(id)
fun Message.Builder.setDisplayName(identity: String): Message.Builder = setIdentity(identity)
fun Message.Builder.setTimestamp(time: Timestamp): Message.Builder = setTime(time)
fun Message.Builder.setSdkInfo(library: LibraryInfo): Message.Builder = setBaseLibrary(library)
fun Message.Builder.setApplicationInfo(application: ApplicationInfo): Message.Builder = setApplication(application)
fun Message.Builder.setDeviceInfo(device: DeviceInfo): Message.Builder = setDevice(device)
fun Message.Builder.setSession(session: SessionInfo): Message.Builder = setSessionInfo(session)
fun Message.Builder.setProperties(properties: Map<String, Value>): Message.Builder = putAllProperties(properties)
/**
 * setEmpty and setPageview are the same call: both store the given Empty in the pageview-start
 * field.
 */
fun Message.Builder.setEmpty(empty: Empty): Message.Builder = setPageviewStart(empty)
fun Message.Builder.setPageview(empty: Empty): Message.Builder = setPageviewStart(empty)
val CommonProtos.PageviewInfo.pageviewId: String get() = id

/** The DXA project id that a source library carries among its properties, if any. */
fun Message.y(): LibraryInfo = sourceLibrary
/**
 * Null only when the map has no dxa_project_id key; a present entry gives its Value's string
 * field, whatever that holds.
 */
fun LibraryInfo.l(): String? = propertiesMap["dxa_project_id"]?.string

fun MessageBatch.Builder.h(events: List<Message>): MessageBatch.Builder = addAllEvents(events)
/**
 * Counts the events added to the batch builder so far; for example, it is 3 after h(listOf(a, b))
 * on a builder that already held one.
 */
fun MessageBatch.Builder.j(): Int = eventsCount

fun EnvironmentState.y(): Boolean = hasIdentity()
/**
 * An unset identity reads as an empty string, so check y() or hasDisplayName() first to tell unset
 * from empty.
 */
fun EnvironmentState.t(): String = identity
fun EnvironmentState.p(): SessionInfo = sessionInfo
fun EnvironmentState.q(): PageviewInfo = lastPageview
fun EnvironmentState.s(): String = envId
fun EnvironmentState.w(): Long = extendedTime
fun EnvironmentState.hasDisplayName(): Boolean = hasIdentity()
val EnvironmentState.displayName: String get() = identity
val EnvironmentState.activeSession: SessionInfo get() = sessionInfo
/**
 * This yields the whole SessionInfo message, not a string; its id string comes from calling j() on
 * it.
 */
val EnvironmentState.sessionId: SessionInfo get() = sessionInfo
fun EnvironmentState.sessionExpirationTime(): Long = extendedTime
/**
 * Writes through the builder's setSessionInfo, replacing any session info already set; reading
 * returns the builder's current value.
 */
var EnvironmentState.Builder.sessionId: SessionInfo
    get() = sessionInfo
    set(value) {
        sessionInfo = value
    }

fun SessionInfo.j(): String = id

fun LibraryInfo.Builder.j(name: String): LibraryInfo.Builder = setName(name)
fun LibraryInfo.Builder.l(version: String): LibraryInfo.Builder = setVersion(version)
fun LibraryInfo.Builder.k(platform: String): LibraryInfo.Builder = setPlatform(platform)
/**
 * Merges into the library's properties map in the same way as Message.o, so keys that are not in
 * the argument are kept.
 */
fun LibraryInfo.Builder.h(properties: Map<String, Value>): LibraryInfo.Builder = putAllProperties(properties)

fun ElementNode.Builder.n(name: String): ElementNode.Builder = setNodeName(name)
fun ElementNode.Builder.o(text: String): ElementNode.Builder = setNodeText(text)
fun ElementNode.Builder.l(htmlClass: String): ElementNode.Builder = setNodeHtmlClass(htmlClass)
fun ElementNode.Builder.m(id: String): ElementNode.Builder = setId(id)
fun ElementNode.Builder.k(href: String): ElementNode.Builder = setHref(href)
fun ElementNode.Builder.j(label: String): ElementNode.Builder = setAccessibilityLabel(label)
fun ElementNode.Builder.r(name: String): ElementNode.Builder = setReferencingPropertyName(name)
/**
 * Attributes merge the same way; earlier attributes stay unless the argument repeats their key.
 */
fun ElementNode.Builder.h(attributes: Map<String, Value>): ElementNode.Builder = putAllAttributes(attributes)

fun Interaction.Builder.k(kind: Interaction.BuiltinKind): Interaction.Builder = setBuiltinKind(kind)
fun Interaction.Builder.m(name: String): Interaction.Builder = setCustom(name)
fun Interaction.Builder.h(nodes: List<ElementNode>): Interaction.Builder = addAllNodes(nodes)
fun Interaction.Builder.n(route: String): Interaction.Builder = setRoute(route)
fun Interaction.Builder.l(label: String): Interaction.Builder = setCallbackName(label)
/**
 * Source properties merge too, and h on this builder appends nodes rather than replacing them.
 */
fun Interaction.Builder.j(properties: Map<String, Value>): Interaction.Builder = putAllSourceProperties(properties)

/**
 * h and setState both set the app visibility field; the last one called decides the value.
 */
fun Event.Builder.h(visibility: Event.AppVisibility): Event.Builder = setAppVisibilityState(visibility)
fun Event.Builder.setState(visibility: Event.AppVisibility): Event.Builder = setAppVisibilityState(visibility)
fun Event.Builder.l(interaction: Interaction): Event.Builder = setInteraction(interaction)
fun Event.Builder.k(custom: Event.Custom): Event.Builder = setCustom(custom)
fun Event.Custom.Builder.j(name: String): Event.Custom.Builder = setName(name)
fun Event.Custom.Builder.h(properties: Map<String, Value>): Event.Custom.Builder = putAllProperties(properties)

fun UserProperties.Builder.j(envId: String): UserProperties.Builder = setEnvId(envId)
fun UserProperties.Builder.n(userId: String): UserProperties.Builder = setUserId(userId)
fun UserProperties.Builder.h(properties: Map<String, Value>): UserProperties.Builder = putAllProperties(properties)
fun UserProperties.Builder.l(device: DeviceInfo): UserProperties.Builder = setDevice(device)
fun UserProperties.Builder.k(application: ApplicationInfo): UserProperties.Builder = setApplication(application)
fun UserProperties.Builder.m(library: LibraryInfo): UserProperties.Builder = setLibrary(library)

fun UserIdentification.Builder.h(envId: String): UserIdentification.Builder = setEnvId(envId)
fun UserIdentification.Builder.n(userId: String): UserIdentification.Builder = setUserId(userId)
/**
 * A null identity leaves the builder unchanged and keeps any identity set before; the guard
 * matters because generated setters throw NullPointerException on null.
 */
fun UserIdentification.Builder.j(identity: String?): UserIdentification.Builder = if (identity != null) setIdentity(identity) else this
fun UserIdentification.Builder.l(time: Timestamp): UserIdentification.Builder = setTimestamp(time)
fun UserIdentification.Builder.k(library: LibraryInfo): UserIdentification.Builder = setLibrary(library)
/**
 * True once any timestamp message has been set on the builder, even the default Timestamp.
 */
fun UserIdentification.Builder.m(): Boolean = hasTimestamp()

/**
 * Seconds and nanos are separate parts: 5 seconds and 250000000 nanos give 5250 ms as seconds *
 * 1000 + nanos / 1000000.
 */
fun Timestamp.k(): Long = seconds
fun Timestamp.j(): Int = nanos

/**
 * Removes the key from the builder's properties map; a key that is not present leaves the map as
 * it was.
 */
fun EnvironmentState.Builder.removeProperty(name: String): EnvironmentState.Builder = removeProperties(name)
