// Stand-in for the Firebase context type one merged constructor takes (renamed); only its name is used.
package environment

interface Context2
