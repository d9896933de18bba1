package app.priority;

import android.util.SparseArray;

import com.horcrux.svg.F0_2;

import java.util.HashMap;
import java.util.Iterator;

import v7.d_2;

/**
 * Two-way lookup between d_2 priorities and their int values. Both tables are filled once in the
 * static initializer and never changed afterwards.
 */
public abstract class PriorityMapping {
   public static final SparseArray priorityByValue;
   public static final HashMap valueByPriority;

   static {
      HashMap map = new HashMap<>();
      valueByPriority = map;
      map.put(d_2.DEFAULT, 0);
      valueByPriority.put(d_2.VERY_LOW, 1);
      valueByPriority.put(d_2.HIGHEST, 2);
      // Built from valueByPriority, so the two tables stay exact inverses. A new pair needs only a
      // put above. HashMap order is unspecified, and append still accepts keys out of order.
      priorityByValue = new SparseArray();
      Iterator iterator = valueByPriority.keySet().iterator();

      while (iterator.hasNext()) {
         d_2 priority = (d_2)iterator.next();
         priorityByValue.append((int)((Integer)valueByPriority.get(priority)), priority);
      }

   }

   /**
    * Throws IllegalArgumentException for any unmapped value, e.g. 3 or -1.
    */
   public static d_2 toPriority(int value) {
      d_2 priority = (d_2)priorityByValue.get(value);
      if (priority != null) {
         return priority;
      } else {
         throw new IllegalArgumentException(F0_2.c(value, "Unknown Priority for value "));
      }
   }

   /**
    * Throws IllegalStateException for any priority outside the three mapped above, including null.
    */
   public static int toValue(d_2 priority) {
      Integer value = (Integer)valueByPriority.get(priority);
      if (value != null) {
         return (Integer)value;
      } else {
         throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
      }
   }
}
