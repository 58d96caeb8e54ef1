package activityhelpers

/** The permission request under the name core/impl/PigeonDispatcher imports it by. */
typealias ActivityHelper = activities.ActivityHelper
