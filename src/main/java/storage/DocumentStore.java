package storage;

public interface DocumentStore {

   void clear();

   w9.a_2 getIndex();

   /**
    * The count is passed first, as a long, before kind and name.
    */
   void insertEntry(long count, w9.c_2.b_2 kind, String name);
}
