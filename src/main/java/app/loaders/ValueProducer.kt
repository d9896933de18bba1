/*
 * A suspending source of one value that can be written as a lambda.
 */
package app.loaders

fun interface ValueProducer {
  suspend fun produce(): Any?
}
