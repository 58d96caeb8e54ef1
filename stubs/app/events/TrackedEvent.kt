// Stand-in for an analytics SDK's tracked event (renamed): nothing of it is read here.
package app.events

class TrackedEvent
