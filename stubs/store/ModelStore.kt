// Stand-in for an unidentified library's model store, which a merged runnable adds models to: the models, in memory.
package store

import model.Model

class ModelStore {
    @JvmField val models = ArrayList<Model>()
}
