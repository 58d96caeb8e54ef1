package analysis

/** The camerax plugin's pigeon API for ImageAnalysis.Analyzer: the analyzers Dart creates. */
open class AnalyzerHost
