/*
 * Robolectric tests of TypedHolder as an applier over a TreeNode root: moving down and up, editing
 * the current node's children, telling the owner when changes end, and reusing a node. Reuse takes
 * a new semantics id from the shared counter and moves the node to that id in the host's layout
 * map, rect registry and autofill visibility.
 */
package app.holder;

import static org.junit.Assert.*;

import autofill.AutofillController;
import autofillplatform.PlatformAutofill;
import java.util.List;
import java.util.Map;
import modifier.ModifierNode;
import node.TreeNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.ComposeHostView;
import semantics.SemanticsConfig;
import semantics.SemanticsIds;
import semantics.SemanticsKeys;
import spatial.RectRegistry;

@RunWith(RobolectricTestRunner.class)
public class TreeApplierTest {
    final TreeNode root = new TreeNode(), x = new TreeNode(), y = new TreeNode();
    final TypedHolder applier = new TypedHolder(root);
    final ComposeHostView host = new ComposeHostView();

    @Test public void descendsAndClimbs() {
        applier.down(x);
        assertSame(x, applier.getCurrent());
        applier.up();
        assertSame(root, applier.getCurrent());
        // Climbing from the root throws NoSuchElementException with the empty-list message.
        assertEquals("List is empty.", assertThrows(java.util.NoSuchElementException.class, applier::up).getMessage());
    }

    @Test public void editsCurrentNode() {
        applier.insertBottomUp(0, x);
        applier.insertBottomUp(1, y);
        // Children start as [x, y]; moving one child from index 0 to 2 puts x after y, giving [y,
        // x].
        applier.move(0, 2, 1);
        assertEquals(List.of(y, x), root.children);
        // remove(0, 1) drops y, and after insertTopDown(0, x) the children read [x].
        applier.remove(0, 1);
        applier.insertTopDown(0, x);
        assertEquals(List.of(x), root.children);
        applier.down(x);
        // reset returns to the root and clears its children, even after descending into x.
        applier.reset();
        assertSame(root, applier.getCurrent());
        assertTrue(root.children.isEmpty());
        assertThrows(ClassCastException.class, () -> applier.insertBottomUp(0, "n"));
    }

    @Test public void releaseTellsOwner() {
        // Ending changes with no owner does not throw; with the host as owner, one begin and end
        // pair counts one endApplyChanges.
        applier.onEndChanges();
        root.owner = host;
        applier.onBeginChanges();
        applier.onEndChanges();
        assertEquals(1, host.endApplyChanges);
    }

    @Test public void reuseGivesNewIdAndReattaches() {
        // onReuse on a root that is not attached throws with this message.
        assertEquals("onReuse is only expected on attached node",
                assertThrows(IllegalStateException.class, applier::onReuse).getMessage());
        ModifierNode a = new ModifierNode(), b = new ModifierNode();
        a.isAttached = true;
        // Node a is attached with kind bits 8 while b is not; the root's old id 5 is in layout
        // nodes and visible to autofill.
        a.kindSet = 8;
        root.nodes.set(a, b);
        root.owner = host;
        root.semanticsId = 5;
        root.semantics = new SemanticsConfig();
        root.semantics.props.add(SemanticsKeys.CONTENT_TYPE);
        host.rectManager = new RectRegistry();
        host.layoutNodes.set(5, root);
        PlatformAutofill platform = new PlatformAutofill();
        host.autofillManager = new AutofillController(host, platform);
        host.autofillManager.visibleIds.add(5);
        // Setting the counter to 41 makes the id issued on reuse 42.
        SemanticsIds.counter.set(41);
        applier.onReuse();
        assertEquals(42, root.semanticsId);
        assertSame(root, host.layoutNodes.get(42));
        assertFalse(host.layoutNodes.containsKey(5));
        // Reuse resets and detaches the attached node a once, leaves b's detach count at 0, and
        // both end attached.
        assertEquals(List.of(1, 1, 0), List.of(a.resets, a.detachRuns, b.detachRuns));
        assertTrue(a.isAttached && b.isAttached);
        assertEquals(1, root.semanticsInvalidations);
        // Autofill marks old id 5 not visible and new id 42 visible, and the rect registry holds
        // the root under 42 only.
        assertEquals(Map.of(5, false, 42, true), platform.visible);
        assertEquals(Map.of(42, root), host.rectManager.byId);
    }
}
