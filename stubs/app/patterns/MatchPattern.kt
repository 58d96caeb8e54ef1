// Stand-in for the pattern type a merged library's matcher takes (renamed); only its name is used.
package app.patterns

interface MatchPattern
