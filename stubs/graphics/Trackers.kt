// Stand-in for an unidentified library's trackers (renamed): one that keeps nothing and one that keeps a count of up to limit.
package graphics

import tracking.Tracker

class NoopTracker : Tracker

class CountingTracker(@JvmField val limit: Int) : Tracker
