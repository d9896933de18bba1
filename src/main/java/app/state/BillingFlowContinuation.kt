/*
 * Runs one of many suspend bodies from a single function object: a constructor stores a case
 * number and up to three captured values, and invoke casts those values back and runs the matching
 * branch. Branches cover billing client calls, purchase launches with error reporting and
 * pending-SKU tracking, table trigger sync inside a transaction, preference reads and writes, a
 * store engine's read and update paths, global snapshot change handling, and scroll and gesture
 * bookkeeping. The caller must pair each case number with values of the types that branch casts
 * to, or invoke fails with ClassCastException. Cases can chain: case 18 builds a case 17 instance
 * and runs it.
 */
package app.state

import android.app.Activity
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.adapters.ScrollByAdapter
import app.billing2.BillingClientHolder
import app.billing2.BillingErrors
import app.billing2.BillingFlowFailure
import app.billing2.BillingFlowMode
import app.billing2.BillingIllegalArgumentException
import app.billing2.BillingLog
import app.billing2.BillingMode
import app.billing2.BillingProgramAvailabilityRequest
import app.billing2.BillingProgramDialogRequest
import app.billing2.ConcurrentBlock
import app.billing2.ExternalLinkLaunchRequest
import app.billing2.ExternalLinkRequest
import app.billing2.MissingPurchaseException
import app.billing2.ProductPurchaseState
import app.billing2.PurchaseErrorException
import app.billing2.PurchaseLaunchTask
import app.billing2.PurchaseListResult
import app.billing2.PurchaseRequest
import app.billing2.PurchaseResult
import app.billing2.SubscriptionPurchaseState
import app.blocks.SuspendBlock
import app.callbacks.PreferenceWrite
import app.callbacks.StaleStateFilter
import app.completion.CompletionFlow
import app.datastore.CompletionTask
import app.datastore.DataState
import app.datastore.EngineTask
import app.datastore.FinalState
import app.datastore.ReadFailedState
import app.datastore.StoreEngine
import app.datastore.StoreState
import app.datastore.UninitializedState
import app.datastore.UpdateMessage
import app.db.TableObserver
import app.db.TransactionConnection
import app.db.TransactionSource
import app.db.TransactionType
import app.db.TriggerSync
import app.db.TriggerSyncTask
import app.billing2.PurchaseErrorCollector
import app.filtering.FilteredFlow
import app.gestures.DragBlock
import app.gestures.GestureScope
import app.gestures.ScrollHandler
import app.gestures.ScrollReceiver
import app.gestures.ScrollSession
import app.loaders.ValueProducer
import app.mapping.MappedFlow
import app.mutation.MutationMutex
import app.mutation.MutationPriority
import app.mutation.MutationTask
import app.purchase.PurchaseStore
import app.recompose.GlobalSnapshotSignals
import app.scroll.ScrollStateHolder
import app.skipping.SkippingFlow
import app.snapshot.SnapshotState
import app.billing2.PurchaseFlowEvent
import app.sync.AccessLock
import app.tasks.OperatorFlow
import com.android.billingclient.api.BillingClient
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspend blocks shared by billing, storage and UI code; [caseIndex] selects which body runs
 * and the captured values are kept in [first], [second] and [third].
 */
@OptIn(InternalCoroutinesApi::class)
class BillingFlowContinuation : suspend (Any?) -> Any? {
  /**
   * Chooses the branch in invoke; any number outside 0 to 20 reaches the final branch, which
   * forwards a ChannelFlow into a collector.
   */
  private val caseIndex: Int
  private val first: Any?
  private val second: Any?
  private val third: Any?

  constructor(store: PurchaseFlowEvent, key: Preferences.Key<*>, defaultValue: Any?) {
    // Case 9 reads one preference: first supplies the data store, second is the key and third is
    // the fallback value.
    caseIndex = 9
    first = store
    second = key
    third = defaultValue
  }

  /**
   * Only second is captured, which fits branches such as 16 that read nothing else.
   */
  constructor(second: Any?, caseIndex: Int) {
    this.caseIndex = caseIndex
    first = null
    this.second = second
    third = null
  }

  /**
   * Two captured values with third left null, as used by cases 6, 8, 11, 12, 19 and the final
   * branch.
   */
  constructor(first: Any?, second: Any?, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.first = first
    this.second = second
    third = null
  }

  /**
   * The leading parameter lands in third, so an argument list like (holder, request, activity, 3)
   * gives the third == holder that branches 1, 3, 5 and 13 expect.
   */
  constructor(third: Any?, first: Any?, second: Any?, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.first = first
    this.second = second
    this.third = third
  }

  /**
   * Case 15 queues an update built from block to the engine's writer.
   */
  constructor(engine: StoreEngine, block: suspend (Any?) -> Any?) {
    caseIndex = 15
    first = engine
    second = block
    third = null
  }

  /**
   * Case 12 runs block and settles deferred with its outcome.
   */
  constructor(deferred: CompletableDeferred<Any?>, block: suspend (Any?) -> Any?) {
    caseIndex = 12
    first = deferred
    second = block
    third = null
  }

  /**
   * Case 20 binds a gesture scope to session and then runs block.
   */
  constructor(session: ScrollSession, block: suspend (Any?) -> Any?) {
    caseIndex = 20
    first = session
    second = block
    third = null
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(receiver: Any?): Any? {
    // A case number paired with the wrong value types throws ClassCastException inside the branch,
    // not at construction.
    return when (caseIndex) {
      0 -> (first as ScopeRunner).runIn(receiver as CoroutineScope, second as RunTarget)
      1 -> {
        val holder = third as BillingClientHolder
        // Branches 1, 2, 3 and 5 share this guard: a missing client or one that is not ready
        // throws BillingErrors.notReady before any request is built.
        val client: BillingClient = holder.client ?: throw BillingErrors.notReady
        if (!client.isReady) throw BillingErrors.notReady
        val mode = first as BillingMode
        BillingLog.log("Creating billing program reporting details for: $mode")
        val program = BillingClientHolder.programConstant(mode)
        // Explicit Standard gives 1 and Alternative gives 2 whatever the mode; Unspecified or null
        // gives 1 only for BillingChoice, so mode Alternative with flow Unspecified yields null.
        val reportingMode: Int? = when (second as BillingFlowMode?) {
          BillingFlowMode.Standard -> 1
          BillingFlowMode.Alternative -> 2
          BillingFlowMode.Unspecified, null -> if (mode == BillingMode.BillingChoice) 1 else null
        }
        holder.callRunner.run(client, BillingCallbackAction(program, reportingMode, client, mode, 1))
      }
      2 -> {
        val scope = receiver as CoroutineScope
        val holder = first as BillingClientHolder
        val client: BillingClient = holder.client ?: throw BillingErrors.notReady
        if (!client.isReady) throw BillingErrors.notReady
        val mode = second as BillingMode
        BillingLog.log("Checking billing program availability for: $mode")
        val program = BillingClientHolder.programConstant(mode)
        // The receiver scope is passed on with the request along with the holder and mode.
        holder.callRunner.run(client, BillingProgramAvailabilityRequest(client, program, holder, mode, scope))
      }
      3 -> {
        val holder = third as BillingClientHolder
        val client: BillingClient = holder.client ?: throw BillingErrors.notReady
        if (!client.isReady) throw BillingErrors.notReady
        val request = first as ExternalLinkRequest
        BillingLog.log(
          "Launching external link: program=${request.program}, " +
            "launchMode=${request.launchMode}, linkType=${request.linkType}"
        )
        val program = BillingClientHolder.programConstant(request.program)
        // Ordinal 0 is rejected with BillingIllegalArgumentException, ordinals 1 and 2 pass
        // through unchanged, and any other ordinal throws NoWhenBranchMatchedException; link type
        // follows the same rule.
        val launchMode = when (request.launchMode.ordinal) {
          0 -> throw BillingIllegalArgumentException("Cannot launch with UNSPECIFIED launch mode")
          1 -> 1
          2 -> 2
          else -> throw NoWhenBranchMatchedException()
        }
        val linkType = when (request.linkType.ordinal) {
          0 -> throw BillingIllegalArgumentException("Cannot launch with UNSPECIFIED link type")
          1 -> 1
          2 -> 2
          else -> throw NoWhenBranchMatchedException()
        }
        val activity = second as Activity
        holder.callRunner.run(
          client,
          ExternalLinkLaunchRequest(program, launchMode, linkType, request, client, activity, holder)
        )
      }
      4 -> {
        val holder = second as BillingClientHolder
        val props = receiver as PurchaseRequest
        // Reports go to the holder's emitPurchaseError, and the reported flag starts false for
        // each purchase.
        val errorCollector = PurchaseErrorCollector()
        errorCollector.onError = holder::emitPurchaseError
        errorCollector.reported = AtomicBoolean(false)
        val purchases = try {
          // The launch task runs on the IO dispatcher and its result is treated as the purchase
          // list.
          withContext(Dispatchers.IO, PurchaseLaunchTask(props, holder, errorCollector, null)) as List<*>
        } catch (e: CancellationException) {
          throw e
        } catch (e: PurchaseErrorException) {
          errorCollector.report(e)
          throw e
        } catch (e: Exception) {
          // Any other exception becomes a BillingFlowFailure, with "Unknown purchase error" when
          // it has no message, and is reported before being thrown.
          val error = BillingFlowFailure(e.message ?: "Unknown purchase error")
          errorCollector.report(error)
          throw error
        }
        PurchaseListResult(purchases)
      }
      5 -> {
        val holder = third as BillingClientHolder
        val client: BillingClient = holder.client ?: throw BillingErrors.notReady
        if (!client.isReady) throw BillingErrors.notReady
        val request = first as BillingProgramDialogRequest
        var mode = request.program
        if (mode == BillingMode.Unspecified) mode = BillingMode.BillingChoice
        val program = BillingClientHolder.programConstant(mode)
        if (mode != BillingMode.BillingChoice) {
          throw BillingIllegalArgumentException("showBillingProgramInformationDialog only supports BILLING_CHOICE")
        }
        val activity = second as Activity
        holder.callRunner.run(client, BillingProgramAvailabilityRequest(program, request, client, activity, holder))
      }
      6 -> {
        val scope = receiver as CoroutineScope
        // Both blocks start concurrently in the receiver scope; the result is their two results in
        // start order, and awaitAll throws if either fails.
        val firstTask = scope.async(block = ConcurrentBlock(0, null, first as Function1<*, *>))
        awaitAll(firstTask, scope.async(block = ConcurrentBlock(1, null, second as Function1<*, *>)))
      }
      7 -> {
        val store = second as PurchaseStore
        val props = receiver as PurchaseRequest
        // The first entry of the platform SKU list is used; an empty list gives null and skips
        // pending tracking.
        val sku = when (val request = props.request) {
          is ProductPurchaseState -> request.params.platform.skus.firstOrNull() as String?
          is SubscriptionPurchaseState -> request.params.platform.skus.firstOrNull() as String?
        }
        if (sku != null) {
          // Mark the SKU as pending while the purchase runs.
          val uiState = store.uiState as MutableStateFlow<PurchaseUiState>
          val current = uiState.value
          // The set is copied so the previous state object keeps its own set and the new state
          // compares as different.
          val pending = current.purchase.pendingSkus.toMutableSet()
          pending.add(sku)
          uiState.value = current.copy(purchase = current.purchase.copy(pendingSkus = pending))
          store.activeSku = sku
        }
        // A null purchase result becomes MissingPurchaseException, and the finally block clears
        // the pending SKU whether the request succeeds, fails or is cancelled.
        try {
          (store.billing as BillingClientHolder).purchaseActions.requestPurchase(props) as PurchaseResult?
            ?: throw MissingPurchaseException(null)
        } finally {
          if (sku != null) {
            PurchaseStore.clearPendingSku(store, sku)
          }
        }
      }
      8 -> {
        val connection = receiver as TransactionConnection
        // Returns false without syncing when a transaction is already open; otherwise syncs inside
        // an IMMEDIATE transaction and returns true.
        if (connection.inTransaction()) {
          return false
        }
        connection.withTransaction(
          TransactionType.IMMEDIATE,
          TriggerSyncTask(first as Array<TableObserver>, second as TriggerSync, connection, null)
        )
        true
      }
      // Only the first emitted preferences snapshot is read; an empty flow or an absent key
      // returns third.
      9 -> (first as PurchaseFlowEvent).dataStore.data.firstOrNull()?.get(second as Preferences.Key<*>) ?: third
      // Case 10 edits the store with a PreferenceWrite built from the key in first and the Long in
      // second.
      10 -> (third as PurchaseFlowEvent).dataStore.edit(
        PreferenceWrite(first as Preferences.Key<*>, second as Long?, null, 3)
      )
      11 -> {
        (first as Ref.ObjectRef<Any?>).element = (second as ValueProducer).produce()
        Unit
      }
      12 -> {
        val scope = receiver as CoroutineScope
        val deferred = first as CompletableDeferred<Any?>
        val block = second as suspend (Any?) -> Any?
        val result = runCatching { block(scope) }
        deferred.completeWith(result)
        Unit
      }
      13 -> withContext(
        third as CoroutineContext,
        SuspendBlock(first as TransactionSource, second as AccessLock, null, 13)
      )
      14 -> {
        val engine = second as StoreEngine
        val collector = receiver as FlowCollector<Any?>
        // The start state is read in the engine scope's context before anything is emitted.
        val startState = withContext(engine.scope.coroutineContext, EngineTask(engine, null, 2)) as StoreState
        // A data state emits its value, an uninitialized state throws IllegalStateException, a
        // failed read rethrows its stored error and a final state ends without emitting; any other
        // state goes straight to following the cache.
        if (startState is DataState) {
          collector.emit(startState.value)
        } else {
          if (startState is UninitializedState) {
            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
          }
          if (startState is ReadFailedState) {
            throw startState.error
          }
          if (startState is FinalState) {
            return Unit
          }
        }
        // Follow the cached state after the initial value.
        val cacheFlow = engine.cache.flow as MutableStateFlow<*>
        // The cache flow passes through the operator, a filter, a skip of states relative to
        // startState and a mapping to values before CompletionFlow wraps it.
        val started = OperatorFlow(29, EngineTask(engine, null, 0), cacheFlow)
        val filtered = FilteredFlow(started, StatePredicate(2, null, 1))
        val fresh = SkippingFlow(filtered, StaleStateFilter(startState, null, 3))
        val values = MappedFlow(27, fresh)
        collector.emitAll(CompletionFlow(values, CompletionTask(engine, null)))
        Unit
      }
      15 -> {
        val engine = first as StoreEngine
        val scope = receiver as CoroutineScope
        val ack = CompletableDeferred<Any?>()
        val message = UpdateMessage(second as suspend (Any?) -> Any?, ack, engine.cache.currentState(), scope.coroutineContext)
        val actor = engine.writer
        // trySend never suspends: a closed queue rethrows its close cause or a
        // ClosedSendChannelException, and any other failure fails the check with
        // IllegalStateException.
        val sendResult = actor.queue.trySend(message)
        if (sendResult.isClosed) {
          throw sendResult.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        check(sendResult.isSuccess)
        // The first queued message starts the consumer.
        if (actor.pending.counter.getAndIncrement() == 0) {
          // Each message increments the counter, and only a read of 0 launches a consumer; three
          // sends seeing 0, 1 and 2 launch just one.
          actor.scope.launch(block = SuspendBlock(actor, null, 18))
        }
        // Suspends until the consumer completes the acknowledgement, so the caller gets the
        // update's result or failure.
        ack.await()
      }
      16 -> {
        (second as ReceiveChannel<*>).consumeEach {
          // The sent flag is cleared for each received signal, and the modified set is checked
          // under the snapshot lock.
          GlobalSnapshotSignals.sent.set(false)
          val hasChanges = synchronized(SnapshotState.lock) {
            val modified = SnapshotState.globalSnapshot.modified
            modified != null && modified.isNotEmpty()
          }
          if (hasChanges) {
            // The global snapshot is advanced only when the modified set is non-empty, so empty
            // signals do nothing.
            SnapshotState.advanceGlobalSnapshot()
          }
        }
        Unit
      }
      17 -> {
        val scrollingState = (first as ScrollStateHolder).scrollingState as ObservableValue
        // The flag stays true only while the block runs and is reset in finally, including on
        // exception or cancellation.
        scrollingState.value = true
        try {
          (second as suspend (Any?) -> Any?)(receiver as GestureScope)
        } finally {
          scrollingState.value = false
        }
        Unit
      }
      18 -> {
        val holder = third as ScrollStateHolder
        val mutex = holder.mutex as MutationMutex
        val scrollReceiver = holder.scrollReceiver as ScrollReceiver
        val priority = first as MutationPriority
        // Wrapping as case 17 makes the scrolling flag cover the block that MutationTask runs
        // under the holder's mutex at the given priority.
        val inner = BillingFlowContinuation(holder, second, 17)
        coroutineScope(MutationTask(priority, mutex, inner, scrollReceiver, null))
        Unit
      }
      19 -> {
        val handler = receiver as ScrollHandler
        (first as DragBlock).invoke(ScrollByAdapter(11, handler, second as ScrollSession))
        Unit
      }
      20 -> {
        val session = first as ScrollSession
        // The gesture scope is stored on the session before the block runs with the session's
        // handler.
        session.gestureScope = receiver as GestureScope
        (second as suspend (Any?) -> Any?)(session.handler)
        Unit
      }
      else -> {
        val scope = receiver as CoroutineScope
        val collector = first as FlowCollector<Any?>
        val channelFlow = second as ChannelFlow<Any?>
        // The channel flow is produced in the receiver scope and every element is emitted into the
        // collector.
        collector.emitAll(channelFlow.produceImpl(scope))
        Unit
      }
    }
  }
}
