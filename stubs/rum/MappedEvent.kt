// Stand-in for a Datadog RUM event (renamed; RUM events are Datadog's servers'): nothing of it is read.
package rum

class MappedEvent
