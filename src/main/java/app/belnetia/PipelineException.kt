/*
 * Declares a pipeline exception type that carries no message or extra state.
 */
package app.belnetia

class PipelineException : Exception()
