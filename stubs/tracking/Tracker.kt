// Stand-in for an unidentified library's tracker type (renamed).
package tracking

interface Tracker
