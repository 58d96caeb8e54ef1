// Stand-in for a Play services client's request (renamed): what a remote call sends.
package app.gms.request

interface ServiceRequest
