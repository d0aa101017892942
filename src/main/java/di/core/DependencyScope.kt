/*
 * Methods cast the slots back to fixed types, so each one works only on an instance built by the
 * matching constructor. The property methods form a chain of scopes linked through parentRef, with
 * local values in valueMap and locked names in lockSet. registerKey and collectSorted treat
 * scopeRef as a map from node to edge list and emit a dependencies-first order. loadModules and
 * runCreatedCallbacks read the slots as kind 6 fills them.
 */
package di.core

import android.util.SparseArray
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Holds four untyped slots whose meaning depends on the constructor that filled them.
 */
@Suppress("UNCHECKED_CAST")
class DependencyScope {
  var parentRef: Any? = null
  var scopeRef: Any? = null
  var valueMap: Any? = null
  var lockSet: Any? = null

  constructor(
    clazz: KClass<*>,
    qualifier: jf.a_2?,
    parameters: (() -> Any?)?,
    viewModelStore: ViewModelStore
  ) {
    parentRef = clazz
    scopeRef = qualifier
    valueMap = parameters
    lockSet = viewModelStore
  }

  constructor(koin: DependencyScope, scope: lf.b_2, parameters: (() -> Any?)?) {
    scopeRef = koin
    valueMap = scope
    lockSet = parameters
    // Null parameters, or a lambda returning null, fall back to if_.a_2(null, 1).
    val creationParameters = parameters?.invoke() as if_.a_2? ?: if_.a_2(null, 1)
    parentRef = creationParameters
  }

  constructor(parent: DependencyScope?, evaluator: x0.l_2?) {
    valueMap = HashMap<String, w5.o_2>()
    lockSet = HashMap<String, w5.o_2>()
    parentRef = parent
    scopeRef = evaluator
  }

  constructor(first: pe.o_2?, second: pe.n_2?) {
    parentRef = first
    scopeRef = second
    valueMap = null
    lockSet = null
  }

  constructor(kind: Int) {
    // Any kind other than 1, 2 and 6, such as 0 or 3, takes the else branch.
    when (kind) {
      1 -> {
        parentRef = t.e_2<Any?>(10, 1)
        scopeRef = r.h_2<Any?, Any?>()
        valueMap = ArrayList<Any?>()
        lockSet = HashSet<Any?>()
      }

      2 -> {
        parentRef = r.a_2<Any?, Any?>()
        scopeRef = SparseArray<Any?>()
        valueMap = r.e_2<Any?>()
        lockSet = r.a_2<Any?, Any?>()
      }

      6 -> {
        parentRef = kf.a_2(this)
        scopeRef = x0.l_2(this)
        valueMap = gf.a_2()
        lockSet = HashSet<Any?>()
      }

      else -> {
        parentRef = t.e_2<Any?>(256, 0)
        scopeRef = t.e_2<Any?>(256, 0)
        valueMap = t.e_2<Any?>(256, 0)
        lockSet = arrayOfNulls<t.i_2>(32)
      }
    }
  }


  fun registerKey(node: Any?) {
    (scopeRef as r.h_2<Any?, Any?>).run {
      // The node is added with a null value, which collectSorted reads as a node with no edges.
      if (e(node) < 0) {
        put(node, null)
      }
    }
  }

  fun runCreatedCallbacks() {
    val rootScope = (parentRef as kf.a_2).c()
    if (rootScope.h.c) {
      val instanceRegistry = rootScope.b
      val iterable = (instanceRegistry.c as HashMap<*, *>).values
      val factories = ArrayList<Any?>()
      for (value in iterable) {
        if (value is ff.c_2) {
          factories.add(value)
        }
      }
      // Only ff.c_2 values whose b.h_3.a flag is true get c called below.
      val eagerFactories = ArrayList<Any?>()
      for (value in factories) {
        if ((value as ff.c_2).b.h_3.a) {
          eagerFactories.add(value)
        }
      }
      for (factory in eagerFactories) {
        val koin = instanceRegistry.b as DependencyScope
        (factory as ff.c_2).c(DependencyScope(koin, instanceRegistry.d as lf.b_2, null))
      }
    }
  }

  // Depth-first walk that appends every node after the nodes it points to.
  fun collectSorted(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
    // Nodes already in result are skipped, so shared ones appear once: with A->B, A->C and C->B
    // the result is B, C, A.
    if (result.contains(node)) {
      return
    }
    // A node still on the current path means a cycle, e.g. A->B->A throws.
    if (visiting.contains(node)) {
      throw RuntimeException("This graph contains cyclic dependencies")
    }
    visiting.add(node)
    val edges = (scopeRef as r.h_2<Any?, Any?>).getOrDefault(node, null) as ArrayList<Any?>?
    if (edges != null) {
      val size = edges.size
      for (index in 0 until size) {
        collectSorted(edges[index], result, visiting)
      }
    }
    visiting.remove(node)
    result.add(node)
  }

  fun getStack(): ArrayList<Any?> {
    // A null from b() gives a new list that is not stored in parentRef.
    return (parentRef as j0.e_2<Any?>).b() as ArrayList<Any?>? ?: ArrayList()
  }

  fun setStack(list: ArrayList<Any?>) {
    list.clear()
    (parentRef as j0.e_2<Any?>).a(list)
  }

  fun createChild(): DependencyScope = DependencyScope(this, scopeRef as x0.l_2?)

  fun resolveValue(o: w5.o_2): w5.o_2 {
    return (scopeRef as x0.l_2).E(this, o)
  }

  fun resolveAll(list: w5.e_2): w5.o_2 {
    var result = w5.o_2.S
    for (index in list.r()) {
      result = (scopeRef as x0.l_2).E(this, list.o(index))
      // A w5.g_2 result stops the loop early; an empty list returns w5.o_2.S.
      if (result is w5.g_2) {
        break
      }
    }
    return result
  }

  fun getProperty(s: String): w5.o_2? {
    val valueMap = valueMap as Map<String, w5.o_2?>
    // containsKey is used, so a name mapped to null ends the search and returns null.
    if (valueMap.containsKey(s)) {
      return valueMap[s]
    }

    // At the root of the chain, e.g. getProperty("x") throws "x is not defined".
    val parent = parentRef as DependencyScope? ?: throw IllegalArgumentException(
      String.format("%s is not defined", s)
    )
    return parent.getProperty(s)
  }

  fun declareProperty(s: String, o: w5.o_2?) {
    // Affects this scope only: locked names are ignored, and null removes the local entry so
    // lookups fall through to the parent.
    if ((lockSet as Map<String, Any?>).containsKey(s)) {
      return
    }
    val valueMap = valueMap as MutableMap<String, w5.o_2>
    if (o == null) {
      valueMap.remove(s)
    } else {
      valueMap[s] = o
    }
  }

  fun setProperty(s: String, o: w5.o_2?) {
    val valueMap = valueMap as MutableMap<String, w5.o_2>
    // A name missing here but found in an ancestor is written to that ancestor instead, before
    // this scope's lock check runs.
    if (!valueMap.containsKey(s) && parentRef != null && (parentRef as DependencyScope).hasProperty(
        s
      )
    ) {
      (parentRef as DependencyScope).setProperty(s, o)
      return
    }
    if ((lockSet as Map<String, Any?>).containsKey(s)) {
      return
    }
    if (o == null) {
      valueMap.remove(s)
    } else {
      valueMap[s] = o
    }
  }

  fun hasProperty(s: String): Boolean {
    val valueMap = valueMap as Map<String, w5.o_2?>
    return if (valueMap.containsKey(s)) {
      true
    } else {
      val parent = parentRef as DependencyScope? ?: return false
      parent.hasProperty(s)
    }
  }

  companion object {
    @JvmStatic
    fun loadModules(scope: DependencyScope, modules: List<hf.a_2>, createEagerInstances: Boolean = false) {
      (scope.lockSet as HashSet<Any?>).run {
        addAll(modules)
      }
      val registry = scope.parentRef as kf.a_2
      for (module in modules) {
        // An already loaded module is only logged at ERROR and skipped; module.b becomes true once
        // its definitions are processed.
        if (module.b) {
          (registry.e.c as gf.c_2).b(gf.b_2.ERROR, "module '$module' already loaded!")
        } else {
          for (qualifier in module.c) {
            val definition = lf.d_2(qualifier, false, 2)
            val value = registry.a.get(qualifier.value)
            if (value == null) {
              registry.a.put(qualifier.value, definition)
            }
          }
          for (bean in module.d) {
            // The bean's b.value must already be registered, else IllegalStateException.
            val scopeDefinition = registry.a.get(bean.b.value)
              ?: throw IllegalStateException("Undeclared scope definition for definition: $bean")
            if (scopeDefinition.a.contains(bean)) {
              // An equal definition already present throws ef.b_2 unless bean.h_3.b is true, in
              // which case the old one is replaced.
              if (!bean.h_3.b) {
                val existing = scopeDefinition.a.find { candidate -> candidate == bean }
                throw ef.b_2(
                  "Definition '$bean' try to override existing definition. Please use override option or check for definition '$existing'"
                )
              }
              scopeDefinition.a.remove(bean)
            }
            scopeDefinition.a.add(bean)
            val iterable = registry.b.values
            val matchingScopes = ArrayList<Any?>()
            for (candidate in iterable) {
              if ((candidate as lf.b_2).h == scopeDefinition) {
                matchingScopes.add(candidate)
              }
            }
            for (matchingScope in matchingScopes) {
              matchingScope as lf.b_2
              val instanceRegistry = matchingScope.b
              instanceRegistry.p(bean, bean.h_3.b)
            }
          }
          module.b = true
        }
      }
      // Runs only after all modules are processed; a throw partway leaves earlier modules marked
      // loaded.
      if (createEagerInstances) {
        scope.runCreatedCallbacks()
      }
    }
  }
}
