// Stand-in for an unidentified library's model, which a merged runnable adds to its store: only its type is used.
package model

class Model
