/*
 * Runs each queued task in order through TaskRunner, from index zero up to the queue's current
 * size.
 */
package unnamed

internal class SequentialTaskRunner {
    val queue = TaskList(arrayOfNulls<Task>(16))

    suspend fun runAll(scope: TaskScope) {
        val items = queue.items
        val size = queue.size
        for (i in 0 until size) {
            val task = items[i] as Task
            TaskRunner.run(task, TaskStep(1, scope))
        }
    }
}
