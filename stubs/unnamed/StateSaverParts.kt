// Stand-ins for the runtime-saveable pieces CaseFunction kind 4 reads: a snapshot mutable state with its policy, and the state value saver.
package unnamed

interface StateObject
fun interface ValuePolicy { fun equivalent(a: Any?, b: Any?): Boolean }
interface StateValue : StateObject { fun getValue(): Any?; fun getPolicy(): ValuePolicy }
data class PolicyValue(@JvmField val value: Any?, @JvmField val policy: ValuePolicy)
class StateSavers(@JvmField val restore: (Any?) -> Any?) {
    companion object { @JvmField val VALUE = StateSavers { it } }
}
