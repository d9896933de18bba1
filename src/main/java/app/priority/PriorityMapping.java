/*
 * Maps three Priority constants to the ints 0, 1 and 2 and back. The reverse table is filled from
 * the forward table, so the two always hold the same pairs. toPriority(2) returns HIGHEST,
 * toPriority(5) throws IllegalArgumentException, and toValue throws IllegalStateException for any
 * Priority outside the three, including null.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import eventpriority.Priority;

/**
 * Two-way lookup between Priority constants and their int values. Both tables are filled once in the
 * static initializer and never changed afterwards.
 */
public abstract class PriorityMapping {
   public static final SparseArray priorityByValue;
   public static final HashMap valueByPriority;

   static {
      valueByPriority = new HashMap<>();
      valueByPriority.put(Priority.DEFAULT, 0);
      valueByPriority.put(Priority.VERY_LOW, 1);
      valueByPriority.put(Priority.HIGHEST, 2);
      priorityByValue = new SparseArray();
      Iterator iterator = valueByPriority.keySet().iterator();

      while (iterator.hasNext()) {
         Priority priority = (Priority)iterator.next();
         // SparseArray.append expects rising keys but falls back to put when a key arrives out of
         // order, so HashMap iteration order doesn't affect the result.
         priorityByValue.append((Integer)valueByPriority.get(priority), priority);
      }

   }

   public static Priority toPriority(int value) {
      Priority priority = (Priority)priorityByValue.get(value);
      if (priority != null) {
         return priority;
      } else {
         throw new IllegalArgumentException("Unknown Priority for value " + value);
      }
   }

   public static int toValue(Priority priority) {
      Integer value = (Integer)valueByPriority.get(priority);
      if (value != null) {
         return value;
      } else {
         throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
      }
   }
}
