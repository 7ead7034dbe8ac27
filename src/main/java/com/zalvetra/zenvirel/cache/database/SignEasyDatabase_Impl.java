/*
 * Room database implementation for the document cache. It defines twenty tables, creates them in a
 * new file, checks an existing file against the same schema on open, and hands out one lazily
 * built instance per DAO interface. createOpenHelper wires a RoomOpenHelper delegate whose
 * createAllTables, dropAllTables, onOpen and onValidateSchema all work from the table list that
 * createInvalidationTracker registers for change tracking. Each accessor builds its implementation
 * once, passes this database in, and caches it in a volatile field using double-checked locking on
 * the database object. Foreign keys are switched on in onOpen, so the recipient, field and role
 * tables cascade from their parent rows.
 */
package com.zalvetra.zenvirel.cache.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ColorResourceResolver;
import app.pending.dao.CompletedDocumentDaoImpl;
import app.pending.dao.ContactDao;
import app.pending.dao.ContactDaoImpl;
import app.pending.dao.DismissedBannerDao;
import app.pending.dao.DismissedBannerDaoImpl;
import app.pending.dao.DocumentDaoImpl;
import app.pending.dao.DraftDocumentDao;
import app.pending.dao.LapsedDaoImpl;
import app.pending.dao.LapsedRecipientDocumentDao;
import app.pending.dao.LapsedRecipientDocumentDaoImpl;
import dao.NeedsYourSignatureRecipientDao;
import app.pending.dao.NysRecipientDao;
import dao.NysRecipientDocumentDao;
import app.pending.dao.NysRecipientDocumentDaoImpl;
import app.pending.dao.OriginalDocumentDaoImpl;
import app.pending.dao.PendingDocumentDaoImpl;
import app.pending.dao.RecipientDao;
import app.pending.dao.RecipientDocumentDao;
import app.pending.dao.RecipientDocumentDaoImpl;
import app.pending.dao.RecordDao;
import app.pending.dao.SearchHistoryDao;
import app.pending.dao.SearchHistoryDaoImpl;
import app.pending.dao.SignatureInPersonDaoImpl;
import app.pending.dao.SignedDocumentDao;
import app.pending.dao.SignedRecipientDocumentDaoImpl;
import app.pending.dao.SigningDocumentDao;
import app.pending.dao.TemplateDao;
import app.pending.dao.TemplateFieldDao;
import app.pending.dao.TemplateFieldDaoImpl;
import app.pending.dao.TemplateRoleDaoImpl;
import app.pending.dao.TextHistoryDao;
import app.pending.dao.TextHistoryDaoImpl;
import dao.VerifiedPendingDao;
import app.pending.dao.VerifiedPendingDaoImpl;
import app.pending.dao.WaitingForOthersDao_Impl;
import app.pending.dao.WfoRecipientDocumentDao;
import app.pending.dao.WfoRecipientDocumentDaoImpl;
import app.pending.dao.WfoRecipientDocumentQueries;
import app.pending.dao.WfoRecipientDocumentWriter;

/**
 * Extends SignEasyDatabase with concrete accessors and with the schema hooks RoomDatabase calls
 * while opening a file. createOpenHelper reads a context, a name and an open-helper factory from
 * the DatabaseConfiguration it is given. Every cached field below is written only inside a block
 * synchronized on this instance.
 */
public final class SignEasyDatabase_Impl extends SignEasyDatabase {
  /**
   * Null until lapsedRecipientDocumentDao() first runs, then holds the PendingDocumentDaoImpl
   * built there. It is volatile, so a thread that reads it as non-null outside the lock also sees
   * a fully constructed object. Nothing in this class resets it to null.
   */
  private volatile LapsedRecipientDocumentDao _lapsedRecipientDocumentDao;

  /**
   * Cached NysRecipientDocumentDaoImpl returned by nysRecipientDocumentDao(). Null means it has
   * not been built yet.
   */
  private volatile NysRecipientDocumentDao _nysRecipientDocumentDao;

  /**
   * Holds the WaitingForOthersDao_Impl built by wfoRecipientDocumentQueries(). It is separate from
   * _wfoRecipientDocumentDao and _wfoRecipientDocumentWriter, which each hold an instance of a
   * different class.
   */
  private volatile WfoRecipientDocumentQueries _wfoRecipientDocumentQueries;

  /**
   * Cached WfoRecipientDocumentDaoImpl for wfoRecipientDocumentDao(). Null until it is first
   * requested.
   */
  private volatile WfoRecipientDocumentDao _wfoRecipientDocumentDao;

  /**
   * Null until signingDocumentDao() runs, then holds the SignatureInPersonDaoImpl created there
   * for every later caller.
   */
  private volatile SigningDocumentDao _signingDocumentDao;

  /**
   * Holds the RecipientDocumentDaoImpl that colorResourceResolver() builds, typed by the interface
   * that accessor returns.
   */
  private volatile ColorResourceResolver _colorResourceResolver;

  /**
   * Cached LapsedDaoImpl returned by wfoRecipientDocumentWriter(). It is assigned only under the
   * database lock.
   */
  private volatile WfoRecipientDocumentWriter _wfoRecipientDocumentWriter;

  /**
   * Cached LapsedRecipientDocumentDaoImpl for needsYourSignatureRecipientDao(). Null until the
   * first call.
   */
  private volatile NeedsYourSignatureRecipientDao _needsYourSignatureRecipientDao;

  /**
   * Holds the DraftDocumentDao instance built by recipientDocumentDao().
   */
  private volatile RecipientDocumentDao _recipientDocumentDao;

  /**
   * Cached OriginalDocumentDaoImpl returned by nysRecipientDao().
   */
  private volatile NysRecipientDao _nysRecipientDao;

  /**
   * Cached CompletedDocumentDaoImpl returned by recordDao().
   */
  private volatile RecordDao _recordDao;

  /**
   * Holds the SignedRecipientDocumentDaoImpl built by templateFieldDao().
   */
  private volatile TemplateFieldDao _templateFieldDao;

  /**
   * Holds the DocumentDaoImpl built by signedDocumentDao().
   */
  private volatile SignedDocumentDao _signedDocumentDao;

  /**
   * Holds the TemplateRoleDaoImpl built by recipientDao().
   */
  private volatile RecipientDao _recipientDao;

  /**
   * Holds the TemplateFieldDaoImpl built by templateDao().
   */
  private volatile TemplateDao _templateDao;

  /**
   * Cached TextHistoryDaoImpl for textHistoryDao(). It backs the zenvirel_text_history table's
   * unique-text rule only through the queries that implementation runs.
   */
  private volatile TextHistoryDao _textHistoryDao;

  /**
   * Cached ContactDaoImpl for contactDao().
   */
  private volatile ContactDao _contactDao;

  /**
   * Cached SearchHistoryDaoImpl for searchHistoryDao().
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  /**
   * Cached DismissedBannerDaoImpl for dismissedBannerDao().
   */
  private volatile DismissedBannerDao _dismissedBannerDao;

  /**
   * Cached VerifiedPendingDaoImpl for verifiedPendingDao().
   */
  private volatile VerifiedPendingDao _verifiedPendingDao;

  /**
   * Returns a single SignatureInPersonDaoImpl for the life of this database object and builds it
   * on first use. All twenty accessors share this double-checked shape: an unlocked volatile read,
   * then a locked re-check before construction. getRequiredTypeConverters keys SigningDocumentDao
   * to a list taken from the same implementation class.
   */
  @Override
  public SigningDocumentDao signingDocumentDao() {
    // Fast path: once the field is set, callers return without taking the lock. The unlocked check
    // is valid only because the field is volatile.
    if (_signingDocumentDao != null) {
      return _signingDocumentDao;
    } else {
      // Locks on the database object itself, the same monitor every other accessor here uses.
      // First-time creation of any two instances is therefore serialised, although later calls
      // never block.
      synchronized(this) {
        // Re-checked inside the lock because another thread may have built the instance between
        // the unlocked read and acquiring the monitor. Without this check two instances could be
        // created, and one caller would keep a copy that the field no longer holds.
        if(_signingDocumentDao == null) {
          // Construction runs at most once per database object. If the constructor throws, the
          // field stays null and the next call tries again.
          _signingDocumentDao = new SignatureInPersonDaoImpl(this);
        }
        // Returned from inside the lock, so the value comes from the protected read whether this
        // thread built it or found it already set.
        return _signingDocumentDao;
      }
    }
  }

  /**
   * Same double-checked pattern as signingDocumentDao(), building a ContactDaoImpl. ContactDao is
   * keyed in getRequiredTypeConverters to the list from ContactDaoImpl.emptyContactList().
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Returns the RecipientDocumentDaoImpl cached in _colorResourceResolver and builds it on first
   * call under the shared lock. getRequiredTypeConverters pairs ColorResourceResolver with
   * RecipientDocumentDaoImpl.emptyList(), the same class this accessor builds.
   */
  @Override
  public ColorResourceResolver colorResourceResolver() {
    if (_colorResourceResolver != null) {
      return _colorResourceResolver;
    } else {
      synchronized(this) {
        if(_colorResourceResolver == null) {
          _colorResourceResolver = new RecipientDocumentDaoImpl(this);
        }
        return _colorResourceResolver;
      }
    }
  }

  /**
   * Lazily builds and caches a DismissedBannerDaoImpl. The table it serves keeps each banner_id at
   * most once through its unique index.
   */
  @Override
  public DismissedBannerDao dismissedBannerDao() {
    if (_dismissedBannerDao != null) {
      return _dismissedBannerDao;
    } else {
      synchronized(this) {
        if(_dismissedBannerDao == null) {
          _dismissedBannerDao = new DismissedBannerDaoImpl(this);
        }
        return _dismissedBannerDao;
      }
    }
  }

  /**
   * Builds a DraftDocumentDao on first call and returns that same object afterwards.
   * RecipientDocumentDao is keyed in getRequiredTypeConverters to
   * DraftDocumentDao.emptyDocumentList().
   */
  @Override
  public RecipientDocumentDao recipientDocumentDao() {
    if (_recipientDocumentDao != null) {
      return _recipientDocumentDao;
    } else {
      synchronized(this) {
        if(_recipientDocumentDao == null) {
          _recipientDocumentDao = new DraftDocumentDao(this);
        }
        return _recipientDocumentDao;
      }
    }
  }

  /**
   * Builds a LapsedDaoImpl once and returns it as a WfoRecipientDocumentWriter.
   * getRequiredTypeConverters registers LapsedDaoImpl.emptyList() under the same interface.
   */
  @Override
  public WfoRecipientDocumentWriter wfoRecipientDocumentWriter() {
    if (_wfoRecipientDocumentWriter != null) {
      return _wfoRecipientDocumentWriter;
    } else {
      synchronized(this) {
        if(_wfoRecipientDocumentWriter == null) {
          _wfoRecipientDocumentWriter = new LapsedDaoImpl(this);
        }
        return _wfoRecipientDocumentWriter;
      }
    }
  }

  /**
   * Builds a LapsedRecipientDocumentDaoImpl once and returns it for
   * NeedsYourSignatureRecipientDao. The matching type-converter entry is the last one put into the
   * map.
   */
  @Override
  public NeedsYourSignatureRecipientDao needsYourSignatureRecipientDao() {
    if (_needsYourSignatureRecipientDao != null) {
      return _needsYourSignatureRecipientDao;
    } else {
      synchronized(this) {
        if(_needsYourSignatureRecipientDao == null) {
          _needsYourSignatureRecipientDao = new LapsedRecipientDocumentDaoImpl(this);
        }
        return _needsYourSignatureRecipientDao;
      }
    }
  }

  /**
   * Returns a cached PendingDocumentDaoImpl as LapsedRecipientDocumentDao. The first caller
   * creates it while holding the database lock, and later callers take the unlocked path.
   */
  @Override
  public LapsedRecipientDocumentDao lapsedRecipientDocumentDao() {
    if (_lapsedRecipientDocumentDao != null) {
      return _lapsedRecipientDocumentDao;
    } else {
      synchronized(this) {
        if(_lapsedRecipientDocumentDao == null) {
          _lapsedRecipientDocumentDao = new PendingDocumentDaoImpl(this);
        }
        return _lapsedRecipientDocumentDao;
      }
    }
  }

  /**
   * Lazily creates one NysRecipientDocumentDaoImpl and hands the same instance to every caller
   * after that.
   */
  @Override
  public NysRecipientDocumentDao nysRecipientDocumentDao() {
    if (_nysRecipientDocumentDao != null) {
      return _nysRecipientDocumentDao;
    } else {
      synchronized(this) {
        if(_nysRecipientDocumentDao == null) {
          _nysRecipientDocumentDao = new NysRecipientDocumentDaoImpl(this);
        }
        return _nysRecipientDocumentDao;
      }
    }
  }

  /**
   * Returns an OriginalDocumentDaoImpl typed as NysRecipientDao, built once under the shared lock.
   * Its type-converter entry comes from OriginalDocumentDaoImpl.emptyDocuments().
   */
  @Override
  public NysRecipientDao nysRecipientDao() {
    if (_nysRecipientDao != null) {
      return _nysRecipientDao;
    } else {
      synchronized(this) {
        if(_nysRecipientDao == null) {
          _nysRecipientDao = new OriginalDocumentDaoImpl(this);
        }
        return _nysRecipientDao;
      }
    }
  }

  /**
   * Lazily creates one SearchHistoryDaoImpl. Its rows live in zenvirel_search_history, whose text
   * column is unique across the whole table.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  /**
   * Returns a cached CompletedDocumentDaoImpl as RecordDao, built on first call. RecordDao's
   * type-converter list comes from CompletedDocumentDaoImpl.emptyDocuments().
   */
  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new CompletedDocumentDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  /**
   * Builds a SignedRecipientDocumentDaoImpl once and returns it as TemplateFieldDao. The pairing
   * is mirrored in getRequiredTypeConverters.
   */
  @Override
  public TemplateFieldDao templateFieldDao() {
    if (_templateFieldDao != null) {
      return _templateFieldDao;
    } else {
      synchronized(this) {
        if(_templateFieldDao == null) {
          _templateFieldDao = new SignedRecipientDocumentDaoImpl(this);
        }
        return _templateFieldDao;
      }
    }
  }

  /**
   * Builds a DocumentDaoImpl once and returns it as SignedDocumentDao. Its entry in
   * getRequiredTypeConverters uses DocumentDaoImpl.emptyDocumentList().
   */
  @Override
  public SignedDocumentDao signedDocumentDao() {
    if (_signedDocumentDao != null) {
      return _signedDocumentDao;
    } else {
      synchronized(this) {
        if(_signedDocumentDao == null) {
          _signedDocumentDao = new DocumentDaoImpl(this);
        }
        return _signedDocumentDao;
      }
    }
  }

  /**
   * Builds a TemplateFieldDaoImpl once and returns it as TemplateDao. This is the class whose
   * emptyTemplateFieldList() is registered under TemplateDao.
   */
  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateFieldDaoImpl(this);
        }
        return _templateDao;
      }
    }
  }

  /**
   * Builds a TemplateRoleDaoImpl once and returns it as RecipientDao, paired with
   * TemplateRoleDaoImpl.emptyList() in the type-converter map.
   */
  @Override
  public RecipientDao recipientDao() {
    if (_recipientDao != null) {
      return _recipientDao;
    } else {
      synchronized(this) {
        if(_recipientDao == null) {
          _recipientDao = new TemplateRoleDaoImpl(this);
        }
        return _recipientDao;
      }
    }
  }

  /**
   * Lazily creates one TextHistoryDaoImpl. Its table requires non-null text and useremail on every
   * row.
   */
  @Override
  public TextHistoryDao textHistoryDao() {
    if (_textHistoryDao != null) {
      return _textHistoryDao;
    } else {
      synchronized(this) {
        if(_textHistoryDao == null) {
          _textHistoryDao = new TextHistoryDaoImpl(this);
        }
        return _textHistoryDao;
      }
    }
  }

  /**
   * Lazily creates one VerifiedPendingDaoImpl. Its table allows a single row per doc_file_id.
   */
  @Override
  public VerifiedPendingDao verifiedPendingDao() {
    if (_verifiedPendingDao != null) {
      return _verifiedPendingDao;
    } else {
      synchronized(this) {
        if(_verifiedPendingDao == null) {
          _verifiedPendingDao = new VerifiedPendingDaoImpl(this);
        }
        return _verifiedPendingDao;
      }
    }
  }

  /**
   * Builds a WaitingForOthersDao_Impl once and returns it as WfoRecipientDocumentQueries. Calling
   * this does not build the instances behind wfoRecipientDocumentDao() or
   * wfoRecipientDocumentWriter(), because each has its own field.
   */
  @Override
  public WfoRecipientDocumentQueries wfoRecipientDocumentQueries() {
    if (_wfoRecipientDocumentQueries != null) {
      return _wfoRecipientDocumentQueries;
    } else {
      synchronized(this) {
        if(_wfoRecipientDocumentQueries == null) {
          _wfoRecipientDocumentQueries = new WaitingForOthersDao_Impl(this);
        }
        return _wfoRecipientDocumentQueries;
      }
    }
  }

  /**
   * Builds a WfoRecipientDocumentDaoImpl once under the shared lock and caches it in its own
   * field.
   */
  @Override
  public WfoRecipientDocumentDao wfoRecipientDocumentDao() {
    if (_wfoRecipientDocumentDao != null) {
      return _wfoRecipientDocumentDao;
    } else {
      synchronized(this) {
        if(_wfoRecipientDocumentDao == null) {
          _wfoRecipientDocumentDao = new WfoRecipientDocumentDaoImpl(this);
        }
        return _wfoRecipientDocumentDao;
      }
    }
  }

  /**
   * Gives the tracker every table this database owns so that observers can subscribe to changes on
   * any of them. The names appear in the same order as the CREATE TABLE statements.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: no table name is remapped to another table for change tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so no view has to be mapped to the tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Twenty names, one for each table in createAllTables. A table added to the schema must also
    // be added here, or observers cannot subscribe to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zenvirel_draft_document","zenvirel_original_document","zenvirel_needs_your_signature","zenvirel_nys_recipient_document","zenvirel_waiting_for_others","zenvirel_wfo_recipient_document","zenvirel_collect_signature_in_person","zenvirel_csi_recipient_document","zenvirel_completed_document_V2","zenvirel_signed_recipient_document","zenvirel_template_document","zenvirel_template_field","zenvirel_template_role","zenvirel_text_history","zenvirel_contacts","zenvirel_search_history","zenvirel_dismissed_banner","zenvirel_verified_pending","zenvirel_lapsed","zenvirel_lapsed_recipient_document");
  }

  /**
   * Builds the SupportSQLiteOpenHelper Room opens files with. A RoomOpenHelper callback wraps a
   * delegate that creates, drops, opens and validates the schema, and the configuration's factory
   * produces the concrete helper around that callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to the delegate becomes the callback's schema version, which the SQLite
    // open helper compares with the file's stored version to choose create, upgrade or a plain
    // open. The two strings after the delegate are the identity hash, which createAllTables also
    // stores, and a legacy hash. An existing file whose stored hash matches neither is rejected on
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Runs for a file that has no schema yet. Every statement uses IF NOT EXISTS, so repeating
      // it over existing tables changes nothing. The last two statements record the identity hash
      // that later opens check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Drafts keep times, sizes and page counts as TEXT, not numbers. AUTOINCREMENT on _id
        // means a deleted row's id is not handed out again to a later insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_draft_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `file_modified_pst_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `draft_sync_status` TEXT, `doc_source_file_id` TEXT, `parent_file_id` TEXT, `doc_upload_status` TEXT, `doc_owner` TEXT)");
        // Same core columns as drafts, without the sync-status, source, parent and PST-time
        // columns. There are no foreign keys, so rows here are independent of every other table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_original_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `doc_upload_status` TEXT, `doc_owner` TEXT)");
        // Parent of zenvirel_nys_recipient_document. is_envelope, public_link, envelope_size and
        // has_radio_buttons are NOT NULL, so an insert that leaves any of them unset fails. The
        // other 22 columns may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_needs_your_signature` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT, `expiry_time` TEXT, `legacy_pending_file_id` TEXT)");
        // Each recipient row points at its document through pending_file_id. Deleting a
        // zenvirel_needs_your_signature row also deletes its recipients while foreign keys are
        // enabled. A NULL pending_file_id is not checked, so such a row belongs to no document and
        // is never removed by a cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_nys_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_needs_your_signature`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same 26 columns and NOT NULL rules as zenvirel_needs_your_signature. A change to one
        // table's layout does not carry over to the other, and each is validated separately below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_waiting_for_others` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT, `expiry_time` TEXT, `legacy_pending_file_id` TEXT)");
        // Same cascade rule as the needs-your-signature recipients, with
        // zenvirel_waiting_for_others as the parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_wfo_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_waiting_for_others`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same 26-column layout again, serving as the parent of zenvirel_csi_recipient_document.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_collect_signature_in_person` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT, `expiry_time` TEXT, `legacy_pending_file_id` TEXT)");
        // Same cascade rule, with zenvirel_collect_signature_in_person as the parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_csi_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_collect_signature_in_person`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // pending_source_file_id is an INTEGER with no foreign key, so deleting a pending-document
        // row leaves completed documents untouched. Only _id is NOT NULL in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_completed_document_V2` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `checksum` TEXT, `pending_source_file_id` INTEGER, `doc_upload_status` TEXT, `doc_owner` TEXT, `initiated_time` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `has_markers` TEXT, `is_in_person` TEXT, `is_ordered` TEXT, `is_envelope` INTEGER)");
        // Children of zenvirel_completed_document_V2 join on signed_file_id rather than
        // pending_file_id. Deleting a completed document removes them while foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_signed_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `signed_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`signed_file_id`) REFERENCES `zenvirel_completed_document_V2`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // is_ordered, is_owned, is_public and is_shared are nullable INTEGER columns here, while
        // the pending-document tables store is_ordered as TEXT. has_radio_buttons is the only NOT
        // NULL flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` INTEGER, `is_owned` INTEGER, `is_public` INTEGER, `is_shared` INTEGER, `link` TEXT, `message` TEXT, `hash` TEXT, `has_radio_buttons` INTEGER NOT NULL, `doc_owner` TEXT)");
        // Fields and roles, on the next line, both cascade from zenvirel_template_document.
        // Deleting one template row removes all of its fields and roles in the same statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `field_id` TEXT, `template_id` INTEGER, `date_format` TEXT, `is_required` INTEGER, `role_id` TEXT, `type` TEXT, `sub_type` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // role_id is plain TEXT and not unique, so two roles on one template may share it.
        // zenvirel_template_field.role_id has no foreign key to this table either.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_role` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role_id` TEXT, `template_id` INTEGER, `role_color` TEXT, `role_name` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Both text and useremail are NOT NULL, so every saved entry names its user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_text_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)");
        // The index covers text alone. Saving the same text under two useremail values collides,
        // and an insert that repeats text violates the constraint unless the inserting statement
        // names a conflict policy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zenvirel_text_history_text` ON `zenvirel_text_history` (`text`)");
        // type, name and email are required. doc_owner is the only column that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_contacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `doc_owner` TEXT)");
        // Allows one row per email across all doc_owner values. Inserting a second contact with an
        // email already present breaks the constraint unless the insert resolves the conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zenvirel_contacts_email` ON `zenvirel_contacts` (`email`)");
        // Same shape as zenvirel_text_history, kept in its own table with its own index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)");
        // Same rule as zenvirel_text_history: search text is unique across all useremail values.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zenvirel_search_history_text` ON `zenvirel_search_history` (`text`)");
        // Each row holds only a banner_id. The unique index below keeps each banner_id recorded at
        // most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_dismissed_banner` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zenvirel_dismissed_banner_banner_id` ON `zenvirel_dismissed_banner` (`banner_id`)");
        // doc_file_id and recipient_id are both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_verified_pending` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT NOT NULL, `recipient_id` TEXT NOT NULL)");
        // Unique on doc_file_id alone. A document can have only one row whatever its recipient_id,
        // so recording a second recipient for the same doc_file_id conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_zenvirel_verified_pending_doc_file_id` ON `zenvirel_verified_pending` (`doc_file_id`)");
        // Same 26-column pending-document layout, serving as the parent of
        // zenvirel_lapsed_recipient_document.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_lapsed` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT, `expiry_time` TEXT, `legacy_pending_file_id` TEXT)");
        // Same cascade rule as the other recipient tables, with zenvirel_lapsed as the parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_lapsed_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_lapsed`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table. One row holds the identity hash that later opens compare
        // against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, so running this again overwrites
        // that row rather than adding another. The hash equals the first string passed to
        // RoomOpenHelper, so a file created here passes the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e208a7831a4f78e496a8c04e422a5a78')");
      }

      // Used when Room recreates the schema destructively. It drops all twenty tables in creation
      // order, then notifies each registered callback through onDestructiveMigration. IF EXISTS
      // lets it run on a file where some of the tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_draft_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_original_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_needs_your_signature`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_nys_recipient_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_waiting_for_others`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_wfo_recipient_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_collect_signature_in_person`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_csi_recipient_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_completed_document_V2`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_signed_recipient_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_document`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_field`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_role`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_text_history`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_dismissed_banner`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_verified_pending`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_lapsed`");
        _db.execSQL("DROP TABLE IF EXISTS `zenvirel_lapsed_recipient_document`");
        // mCallbacks can be null when no callbacks were supplied, in which case the notification
        // loop is skipped.
        if (mCallbacks != null) {
          // Callbacks run in list order, and each sees the database with every table already
          // dropped.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It forwards to each registered callback in list
      // order, so those callbacks see every table already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in RoomDatabase's mDatabase field before the later steps run, so
        // code reached from the callbacks below sees the opened connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection for the twenty tables listed in
        // createInvalidationTracker, before any user callback runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. DBUtil removes the FTS content-sync triggers it recognises
      // before the schema is changed.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Empty: no step runs after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the opened file against the schema createAllTables would build, one table at a
      // time. For each table it builds the expected TableInfo, reads the real one with
      // TableInfo.read, and at the first mismatch returns a failing result that holds both
      // descriptions. Tables are checked in creation order, so only the first broken table is
      // reported.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A capacity of 14 equals the draft column count. Columns are keyed by name, so the order
        // in which they are put does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsZenvirelDraftDocument = new HashMap<String, TableInfo.Column>(14);
        // The arguments are name, declared type, NOT NULL flag, primary-key position and default
        // value, followed by a trailing 1 that is the same on every column here. _id is the only
        // column with position 1; every other column passes 0.
        _columnsZenvirelDraftDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        // false for NOT NULL matches the bare TEXT in CREATE TABLE. Changing either side alone
        // would make validation fail for this table.
        _columnsZenvirelDraftDocument.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("file_modified_pst_time", new TableInfo.Column("file_modified_pst_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("draft_sync_status", new TableInfo.Column("draft_sync_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_source_file_id", new TableInfo.Column("doc_source_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("parent_file_id", new TableInfo.Column("parent_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_upload_status", new TableInfo.Column("doc_upload_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelDraftDocument.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        // Drafts declare no foreign keys and no indices, so both sets are empty and the real table
        // must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelDraftDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelDraftDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelDraftDocument = new TableInfo("zenvirel_draft_document", _columnsZenvirelDraftDocument, _foreignKeysZenvirelDraftDocument, _indicesZenvirelDraftDocument);
        // Reads the live table's columns, foreign keys and indices from the file. A table missing
        // from the file comes back without columns and so compares unequal.
        final TableInfo _existingZenvirelDraftDocument = TableInfo.read(_db, "zenvirel_draft_document");
        // Any difference in columns, keys or indices fails here. For example, a file whose
        // doc_owner was declared NOT NULL would differ in that one Column and stop validation at
        // this table.
        if (!_infoZenvirelDraftDocument.equals(_existingZenvirelDraftDocument)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions. RoomOpenHelper raises an error that carries this text, and the remaining
          // tables are not checked.
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_draft_document(com.zalvetra.zenvirel.cache.database.entity.DraftEntity).\n"
                  + " Expected:\n" + _infoZenvirelDraftDocument + "\n"
                  + " Found:\n" + _existingZenvirelDraftDocument);
        }
        // Ten columns, all nullable except the _id key.
        final HashMap<String, TableInfo.Column> _columnsZenvirelOriginalDocument = new HashMap<String, TableInfo.Column>(10);
        _columnsZenvirelOriginalDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_upload_status", new TableInfo.Column("doc_upload_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelOriginalDocument.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        // No keys or indices are expected for the original-document table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelOriginalDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelOriginalDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelOriginalDocument = new TableInfo("zenvirel_original_document", _columnsZenvirelOriginalDocument, _foreignKeysZenvirelOriginalDocument, _indicesZenvirelOriginalDocument);
        final TableInfo _existingZenvirelOriginalDocument = TableInfo.read(_db, "zenvirel_original_document");
        if (!_infoZenvirelOriginalDocument.equals(_existingZenvirelOriginalDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_original_document(com.zalvetra.zenvirel.cache.database.entity.OriginalEntity).\n"
                  + " Expected:\n" + _infoZenvirelOriginalDocument + "\n"
                  + " Found:\n" + _existingZenvirelOriginalDocument);
        }
        // 26 columns. The same list is built again below for the waiting-for-others, in-person and
        // lapsed tables, and all four must stay identical to their CREATE TABLE statements.
        final HashMap<String, TableInfo.Column> _columnsZenvirelNeedsYourSignature = new HashMap<String, TableInfo.Column>(26);
        _columnsZenvirelNeedsYourSignature.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("is_ordered", new TableInfo.Column("is_ordered", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("is_in_person", new TableInfo.Column("is_in_person", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("is_envelope", new TableInfo.Column("is_envelope", "INTEGER", true, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("public_link", new TableInfo.Column("public_link", "INTEGER", true, 0, null, 1));
        // envelope_size is INTEGER NOT NULL, so in a valid file a stored size is never NULL.
        _columnsZenvirelNeedsYourSignature.put("envelope_size", new TableInfo.Column("envelope_size", "INTEGER", true, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("has_markers", new TableInfo.Column("has_markers", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("owner_first_name", new TableInfo.Column("owner_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("owner_last_name", new TableInfo.Column("owner_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("owner_company", new TableInfo.Column("owner_company", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("owner_logo", new TableInfo.Column("owner_logo", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("next_recipient_id", new TableInfo.Column("next_recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("pending_status", new TableInfo.Column("pending_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        // has_radio_buttons is the fourth NOT NULL column in this table, matching CREATE TABLE.
        _columnsZenvirelNeedsYourSignature.put("has_radio_buttons", new TableInfo.Column("has_radio_buttons", "INTEGER", true, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("expiry_time", new TableInfo.Column("expiry_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelNeedsYourSignature.put("legacy_pending_file_id", new TableInfo.Column("legacy_pending_file_id", "TEXT", false, 0, null, 1));
        // This parent table has no foreign keys of its own; only its recipient table refers to it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelNeedsYourSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelNeedsYourSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelNeedsYourSignature = new TableInfo("zenvirel_needs_your_signature", _columnsZenvirelNeedsYourSignature, _foreignKeysZenvirelNeedsYourSignature, _indicesZenvirelNeedsYourSignature);
        final TableInfo _existingZenvirelNeedsYourSignature = TableInfo.read(_db, "zenvirel_needs_your_signature");
        if (!_infoZenvirelNeedsYourSignature.equals(_existingZenvirelNeedsYourSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_needs_your_signature(com.zalvetra.zenvirel.cache.database.entity.NeedsYourSignatureEntity).\n"
                  + " Expected:\n" + _infoZenvirelNeedsYourSignature + "\n"
                  + " Found:\n" + _existingZenvirelNeedsYourSignature);
        }
        // 18 recipient columns, a layout shared with the wfo, csi, signed and lapsed recipient
        // tables except for the name of the parent-id column.
        final HashMap<String, TableInfo.Column> _columnsZenvirelNysRecipientDocument = new HashMap<String, TableInfo.Column>(18);
        _columnsZenvirelNysRecipientDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelNysRecipientDocument.put("created_time", new TableInfo.Column("created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("modified_time", new TableInfo.Column("modified_time", "TEXT", false, 0, null, 1));
        // pending_file_id is a nullable INTEGER to match the foreign key column. NULL values
        // bypass the parent check.
        _columnsZenvirelNysRecipientDocument.put("pending_file_id", new TableInfo.Column("pending_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_first_name", new TableInfo.Column("recipient_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_last_name", new TableInfo.Column("recipient_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("signed_status", new TableInfo.Column("signed_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_set_id", new TableInfo.Column("recipient_set_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_user_id", new TableInfo.Column("recipient_user_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("otp_type", new TableInfo.Column("otp_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("verification_status", new TableInfo.Column("verification_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("verification_time", new TableInfo.Column("verification_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelNysRecipientDocument.put("attachments_count", new TableInfo.Column("attachments_count", "INTEGER", false, 0, null, 1));
        // Capacity 1 for the single foreign key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelNysRecipientDocument = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments read: parent table, ON DELETE action, ON UPDATE action, child columns,
        // parent columns. It must match the FOREIGN KEY clause in CREATE TABLE exactly, with
        // CASCADE on delete and NO ACTION on update.
        _foreignKeysZenvirelNysRecipientDocument.add(new TableInfo.ForeignKey("zenvirel_needs_your_signature", "CASCADE", "NO ACTION",Arrays.asList("pending_file_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelNysRecipientDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelNysRecipientDocument = new TableInfo("zenvirel_nys_recipient_document", _columnsZenvirelNysRecipientDocument, _foreignKeysZenvirelNysRecipientDocument, _indicesZenvirelNysRecipientDocument);
        final TableInfo _existingZenvirelNysRecipientDocument = TableInfo.read(_db, "zenvirel_nys_recipient_document");
        if (!_infoZenvirelNysRecipientDocument.equals(_existingZenvirelNysRecipientDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_nys_recipient_document(com.zalvetra.zenvirel.cache.database.entity.NeedsYourSignatureRecipientEntity).\n"
                  + " Expected:\n" + _infoZenvirelNysRecipientDocument + "\n"
                  + " Found:\n" + _existingZenvirelNysRecipientDocument);
        }
        // Same 26-column expectation as zenvirel_needs_your_signature, checked against
        // zenvirel_waiting_for_others.
        final HashMap<String, TableInfo.Column> _columnsZenvirelWaitingForOthers = new HashMap<String, TableInfo.Column>(26);
        _columnsZenvirelWaitingForOthers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("is_ordered", new TableInfo.Column("is_ordered", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("is_in_person", new TableInfo.Column("is_in_person", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("is_envelope", new TableInfo.Column("is_envelope", "INTEGER", true, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("public_link", new TableInfo.Column("public_link", "INTEGER", true, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("envelope_size", new TableInfo.Column("envelope_size", "INTEGER", true, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("has_markers", new TableInfo.Column("has_markers", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("owner_first_name", new TableInfo.Column("owner_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("owner_last_name", new TableInfo.Column("owner_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("owner_company", new TableInfo.Column("owner_company", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("owner_logo", new TableInfo.Column("owner_logo", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("next_recipient_id", new TableInfo.Column("next_recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("pending_status", new TableInfo.Column("pending_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("has_radio_buttons", new TableInfo.Column("has_radio_buttons", "INTEGER", true, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("expiry_time", new TableInfo.Column("expiry_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWaitingForOthers.put("legacy_pending_file_id", new TableInfo.Column("legacy_pending_file_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelWaitingForOthers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelWaitingForOthers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelWaitingForOthers = new TableInfo("zenvirel_waiting_for_others", _columnsZenvirelWaitingForOthers, _foreignKeysZenvirelWaitingForOthers, _indicesZenvirelWaitingForOthers);
        final TableInfo _existingZenvirelWaitingForOthers = TableInfo.read(_db, "zenvirel_waiting_for_others");
        if (!_infoZenvirelWaitingForOthers.equals(_existingZenvirelWaitingForOthers)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_waiting_for_others(com.zalvetra.zenvirel.cache.database.entity.WaitingForOthersEntity).\n"
                  + " Expected:\n" + _infoZenvirelWaitingForOthers + "\n"
                  + " Found:\n" + _existingZenvirelWaitingForOthers);
        }
        // Same 18-column recipient expectation, here for zenvirel_wfo_recipient_document.
        final HashMap<String, TableInfo.Column> _columnsZenvirelWfoRecipientDocument = new HashMap<String, TableInfo.Column>(18);
        _columnsZenvirelWfoRecipientDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("created_time", new TableInfo.Column("created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("modified_time", new TableInfo.Column("modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("pending_file_id", new TableInfo.Column("pending_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_first_name", new TableInfo.Column("recipient_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_last_name", new TableInfo.Column("recipient_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("signed_status", new TableInfo.Column("signed_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_set_id", new TableInfo.Column("recipient_set_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_user_id", new TableInfo.Column("recipient_user_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("otp_type", new TableInfo.Column("otp_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("verification_status", new TableInfo.Column("verification_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("verification_time", new TableInfo.Column("verification_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelWfoRecipientDocument.put("attachments_count", new TableInfo.Column("attachments_count", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelWfoRecipientDocument = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key shape, pointing at zenvirel_waiting_for_others.
        _foreignKeysZenvirelWfoRecipientDocument.add(new TableInfo.ForeignKey("zenvirel_waiting_for_others", "CASCADE", "NO ACTION",Arrays.asList("pending_file_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelWfoRecipientDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelWfoRecipientDocument = new TableInfo("zenvirel_wfo_recipient_document", _columnsZenvirelWfoRecipientDocument, _foreignKeysZenvirelWfoRecipientDocument, _indicesZenvirelWfoRecipientDocument);
        final TableInfo _existingZenvirelWfoRecipientDocument = TableInfo.read(_db, "zenvirel_wfo_recipient_document");
        // A mismatch here is reported only if every table checked before it matched.
        if (!_infoZenvirelWfoRecipientDocument.equals(_existingZenvirelWfoRecipientDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_wfo_recipient_document(com.zalvetra.zenvirel.cache.database.entity.WaitingForOthersRecipientEntity).\n"
                  + " Expected:\n" + _infoZenvirelWfoRecipientDocument + "\n"
                  + " Found:\n" + _existingZenvirelWfoRecipientDocument);
        }
        // Same 26-column expectation, checked against zenvirel_collect_signature_in_person.
        final HashMap<String, TableInfo.Column> _columnsZenvirelCollectSignatureInPerson = new HashMap<String, TableInfo.Column>(26);
        _columnsZenvirelCollectSignatureInPerson.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("is_ordered", new TableInfo.Column("is_ordered", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("is_in_person", new TableInfo.Column("is_in_person", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("is_envelope", new TableInfo.Column("is_envelope", "INTEGER", true, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("public_link", new TableInfo.Column("public_link", "INTEGER", true, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("envelope_size", new TableInfo.Column("envelope_size", "INTEGER", true, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("has_markers", new TableInfo.Column("has_markers", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("owner_first_name", new TableInfo.Column("owner_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("owner_last_name", new TableInfo.Column("owner_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("owner_company", new TableInfo.Column("owner_company", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("owner_logo", new TableInfo.Column("owner_logo", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("next_recipient_id", new TableInfo.Column("next_recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("pending_status", new TableInfo.Column("pending_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("has_radio_buttons", new TableInfo.Column("has_radio_buttons", "INTEGER", true, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("expiry_time", new TableInfo.Column("expiry_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCollectSignatureInPerson.put("legacy_pending_file_id", new TableInfo.Column("legacy_pending_file_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelCollectSignatureInPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelCollectSignatureInPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelCollectSignatureInPerson = new TableInfo("zenvirel_collect_signature_in_person", _columnsZenvirelCollectSignatureInPerson, _foreignKeysZenvirelCollectSignatureInPerson, _indicesZenvirelCollectSignatureInPerson);
        final TableInfo _existingZenvirelCollectSignatureInPerson = TableInfo.read(_db, "zenvirel_collect_signature_in_person");
        if (!_infoZenvirelCollectSignatureInPerson.equals(_existingZenvirelCollectSignatureInPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_collect_signature_in_person(com.zalvetra.zenvirel.cache.database.entity.CollectSignatureInPersonEntity).\n"
                  + " Expected:\n" + _infoZenvirelCollectSignatureInPerson + "\n"
                  + " Found:\n" + _existingZenvirelCollectSignatureInPerson);
        }
        // Same 18-column recipient expectation, for zenvirel_csi_recipient_document.
        final HashMap<String, TableInfo.Column> _columnsZenvirelCsiRecipientDocument = new HashMap<String, TableInfo.Column>(18);
        _columnsZenvirelCsiRecipientDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("created_time", new TableInfo.Column("created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("modified_time", new TableInfo.Column("modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("pending_file_id", new TableInfo.Column("pending_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_first_name", new TableInfo.Column("recipient_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_last_name", new TableInfo.Column("recipient_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("signed_status", new TableInfo.Column("signed_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_set_id", new TableInfo.Column("recipient_set_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_user_id", new TableInfo.Column("recipient_user_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("otp_type", new TableInfo.Column("otp_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("verification_status", new TableInfo.Column("verification_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("verification_time", new TableInfo.Column("verification_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCsiRecipientDocument.put("attachments_count", new TableInfo.Column("attachments_count", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelCsiRecipientDocument = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key shape, pointing at zenvirel_collect_signature_in_person.
        _foreignKeysZenvirelCsiRecipientDocument.add(new TableInfo.ForeignKey("zenvirel_collect_signature_in_person", "CASCADE", "NO ACTION",Arrays.asList("pending_file_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelCsiRecipientDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelCsiRecipientDocument = new TableInfo("zenvirel_csi_recipient_document", _columnsZenvirelCsiRecipientDocument, _foreignKeysZenvirelCsiRecipientDocument, _indicesZenvirelCsiRecipientDocument);
        final TableInfo _existingZenvirelCsiRecipientDocument = TableInfo.read(_db, "zenvirel_csi_recipient_document");
        if (!_infoZenvirelCsiRecipientDocument.equals(_existingZenvirelCsiRecipientDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_csi_recipient_document(com.zalvetra.zenvirel.cache.database.entity.CollectSignatureInPersonRecipientEntity).\n"
                  + " Expected:\n" + _infoZenvirelCsiRecipientDocument + "\n"
                  + " Found:\n" + _existingZenvirelCsiRecipientDocument);
        }
        // 20 columns. This table has the pending-document file columns plus checksum, upload
        // status, initiated time and owner details.
        final HashMap<String, TableInfo.Column> _columnsZenvirelCompletedDocumentV2 = new HashMap<String, TableInfo.Column>(20);
        _columnsZenvirelCompletedDocumentV2.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
        // pending_source_file_id is INTEGER but has no foreign key entry below, so only its column
        // definition is compared.
        _columnsZenvirelCompletedDocumentV2.put("pending_source_file_id", new TableInfo.Column("pending_source_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_upload_status", new TableInfo.Column("doc_upload_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("initiated_time", new TableInfo.Column("initiated_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("owner_first_name", new TableInfo.Column("owner_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("owner_last_name", new TableInfo.Column("owner_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("has_markers", new TableInfo.Column("has_markers", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("is_in_person", new TableInfo.Column("is_in_person", "TEXT", false, 0, null, 1));
        _columnsZenvirelCompletedDocumentV2.put("is_ordered", new TableInfo.Column("is_ordered", "TEXT", false, 0, null, 1));
        // Nullable here, matching the CREATE TABLE for zenvirel_completed_document_V2. The other
        // document tables require is_envelope to be NOT NULL.
        _columnsZenvirelCompletedDocumentV2.put("is_envelope", new TableInfo.Column("is_envelope", "INTEGER", false, 0, null, 1));
        // No foreign keys; this table is only a parent, for zenvirel_signed_recipient_document.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelCompletedDocumentV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelCompletedDocumentV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelCompletedDocumentV2 = new TableInfo("zenvirel_completed_document_V2", _columnsZenvirelCompletedDocumentV2, _foreignKeysZenvirelCompletedDocumentV2, _indicesZenvirelCompletedDocumentV2);
        final TableInfo _existingZenvirelCompletedDocumentV2 = TableInfo.read(_db, "zenvirel_completed_document_V2");
        if (!_infoZenvirelCompletedDocumentV2.equals(_existingZenvirelCompletedDocumentV2)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_completed_document_V2(com.zalvetra.zenvirel.cache.database.entity.SignedEntity).\n"
                  + " Expected:\n" + _infoZenvirelCompletedDocumentV2 + "\n"
                  + " Found:\n" + _existingZenvirelCompletedDocumentV2);
        }
        // Same 18 recipient columns, with signed_file_id in place of pending_file_id.
        final HashMap<String, TableInfo.Column> _columnsZenvirelSignedRecipientDocument = new HashMap<String, TableInfo.Column>(18);
        _columnsZenvirelSignedRecipientDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("created_time", new TableInfo.Column("created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("modified_time", new TableInfo.Column("modified_time", "TEXT", false, 0, null, 1));
        // signed_file_id is nullable like the other parent-id columns, so a row with NULL here is
        // linked to no completed document.
        _columnsZenvirelSignedRecipientDocument.put("signed_file_id", new TableInfo.Column("signed_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_first_name", new TableInfo.Column("recipient_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_last_name", new TableInfo.Column("recipient_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("signed_status", new TableInfo.Column("signed_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_set_id", new TableInfo.Column("recipient_set_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_user_id", new TableInfo.Column("recipient_user_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("otp_type", new TableInfo.Column("otp_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("verification_status", new TableInfo.Column("verification_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("verification_time", new TableInfo.Column("verification_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelSignedRecipientDocument.put("attachments_count", new TableInfo.Column("attachments_count", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelSignedRecipientDocument = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE on delete from zenvirel_completed_document_V2 through signed_file_id, matching
        // the clause in CREATE TABLE.
        _foreignKeysZenvirelSignedRecipientDocument.add(new TableInfo.ForeignKey("zenvirel_completed_document_V2", "CASCADE", "NO ACTION",Arrays.asList("signed_file_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelSignedRecipientDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelSignedRecipientDocument = new TableInfo("zenvirel_signed_recipient_document", _columnsZenvirelSignedRecipientDocument, _foreignKeysZenvirelSignedRecipientDocument, _indicesZenvirelSignedRecipientDocument);
        final TableInfo _existingZenvirelSignedRecipientDocument = TableInfo.read(_db, "zenvirel_signed_recipient_document");
        if (!_infoZenvirelSignedRecipientDocument.equals(_existingZenvirelSignedRecipientDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_signed_recipient_document(com.zalvetra.zenvirel.cache.database.entity.SignedRecipientEntity).\n"
                  + " Expected:\n" + _infoZenvirelSignedRecipientDocument + "\n"
                  + " Found:\n" + _existingZenvirelSignedRecipientDocument);
        }
        // 17 columns for template documents.
        final HashMap<String, TableInfo.Column> _columnsZenvirelTemplateDocument = new HashMap<String, TableInfo.Column>(17);
        _columnsZenvirelTemplateDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        // Declared INTEGER here, while the pending-document tables declare is_ordered as TEXT.
        // Each table is validated against its own declaration.
        _columnsZenvirelTemplateDocument.put("is_ordered", new TableInfo.Column("is_ordered", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("is_owned", new TableInfo.Column("is_owned", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("is_public", new TableInfo.Column("is_public", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        // has_radio_buttons is the only column besides _id that is NOT NULL in this table.
        _columnsZenvirelTemplateDocument.put("has_radio_buttons", new TableInfo.Column("has_radio_buttons", "INTEGER", true, 0, null, 1));
        _columnsZenvirelTemplateDocument.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelTemplateDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelTemplateDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelTemplateDocument = new TableInfo("zenvirel_template_document", _columnsZenvirelTemplateDocument, _foreignKeysZenvirelTemplateDocument, _indicesZenvirelTemplateDocument);
        final TableInfo _existingZenvirelTemplateDocument = TableInfo.read(_db, "zenvirel_template_document");
        if (!_infoZenvirelTemplateDocument.equals(_existingZenvirelTemplateDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_template_document(com.zalvetra.zenvirel.cache.database.entity.TemplateEntity).\n"
                  + " Expected:\n" + _infoZenvirelTemplateDocument + "\n"
                  + " Found:\n" + _existingZenvirelTemplateDocument);
        }
        // Eight columns per template field.
        final HashMap<String, TableInfo.Column> _columnsZenvirelTemplateField = new HashMap<String, TableInfo.Column>(8);
        _columnsZenvirelTemplateField.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelTemplateField.put("field_id", new TableInfo.Column("field_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateField.put("template_id", new TableInfo.Column("template_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateField.put("date_format", new TableInfo.Column("date_format", "TEXT", false, 0, null, 1));
        // is_required is a nullable INTEGER, so a field may carry no required flag at all.
        _columnsZenvirelTemplateField.put("is_required", new TableInfo.Column("is_required", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateField.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateField.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateField.put("sub_type", new TableInfo.Column("sub_type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelTemplateField = new HashSet<TableInfo.ForeignKey>(1);
        // Fields and roles both point at zenvirel_template_document with the same cascade. Each
        // needs its own entry here because each table is compared separately.
        _foreignKeysZenvirelTemplateField.add(new TableInfo.ForeignKey("zenvirel_template_document", "CASCADE", "NO ACTION",Arrays.asList("template_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelTemplateField = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelTemplateField = new TableInfo("zenvirel_template_field", _columnsZenvirelTemplateField, _foreignKeysZenvirelTemplateField, _indicesZenvirelTemplateField);
        final TableInfo _existingZenvirelTemplateField = TableInfo.read(_db, "zenvirel_template_field");
        if (!_infoZenvirelTemplateField.equals(_existingZenvirelTemplateField)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_template_field(com.zalvetra.zenvirel.cache.database.entity.TemplateFieldEntity).\n"
                  + " Expected:\n" + _infoZenvirelTemplateField + "\n"
                  + " Found:\n" + _existingZenvirelTemplateField);
        }
        // Five columns per template role.
        final HashMap<String, TableInfo.Column> _columnsZenvirelTemplateRole = new HashMap<String, TableInfo.Column>(5);
        _columnsZenvirelTemplateRole.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelTemplateRole.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateRole.put("template_id", new TableInfo.Column("template_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelTemplateRole.put("role_color", new TableInfo.Column("role_color", "TEXT", false, 0, null, 1));
        _columnsZenvirelTemplateRole.put("role_name", new TableInfo.Column("role_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelTemplateRole = new HashSet<TableInfo.ForeignKey>(1);
        // Must equal the template_id FOREIGN KEY in CREATE TABLE, or the roles table fails
        // validation even when its columns match.
        _foreignKeysZenvirelTemplateRole.add(new TableInfo.ForeignKey("zenvirel_template_document", "CASCADE", "NO ACTION",Arrays.asList("template_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelTemplateRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelTemplateRole = new TableInfo("zenvirel_template_role", _columnsZenvirelTemplateRole, _foreignKeysZenvirelTemplateRole, _indicesZenvirelTemplateRole);
        final TableInfo _existingZenvirelTemplateRole = TableInfo.read(_db, "zenvirel_template_role");
        if (!_infoZenvirelTemplateRole.equals(_existingZenvirelTemplateRole)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_template_role(com.zalvetra.zenvirel.cache.database.entity.TemplateRoleEntity).\n"
                  + " Expected:\n" + _infoZenvirelTemplateRole + "\n"
                  + " Found:\n" + _existingZenvirelTemplateRole);
        }
        // Three columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsZenvirelTextHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvirelTextHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelTextHistory.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsZenvirelTextHistory.put("useremail", new TableInfo.Column("useremail", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelTextHistory = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single unique index.
        final HashSet<TableInfo.Index> _indicesZenvirelTextHistory = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, columns and sort orders. The name must equal
        // the one in CREATE UNIQUE INDEX, and the recorded order is ASC.
        _indicesZenvirelTextHistory.add(new TableInfo.Index("index_zenvirel_text_history_text", true, Arrays.asList("text"),Arrays.asList("ASC")));
        final TableInfo _infoZenvirelTextHistory = new TableInfo("zenvirel_text_history", _columnsZenvirelTextHistory, _foreignKeysZenvirelTextHistory, _indicesZenvirelTextHistory);
        final TableInfo _existingZenvirelTextHistory = TableInfo.read(_db, "zenvirel_text_history");
        if (!_infoZenvirelTextHistory.equals(_existingZenvirelTextHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_text_history(com.zalvetra.zenvirel.cache.database.entity.TextHistoryEntity).\n"
                  + " Expected:\n" + _infoZenvirelTextHistory + "\n"
                  + " Found:\n" + _existingZenvirelTextHistory);
        }
        // Five columns. Only doc_owner is nullable.
        final HashMap<String, TableInfo.Column> _columnsZenvirelContacts = new HashMap<String, TableInfo.Column>(5);
        _columnsZenvirelContacts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelContacts.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsZenvirelContacts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsZenvirelContacts.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsZenvirelContacts.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelContacts = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on email alone, matching index_zenvirel_contacts_email.
        _indicesZenvirelContacts.add(new TableInfo.Index("index_zenvirel_contacts_email", true, Arrays.asList("email"),Arrays.asList("ASC")));
        final TableInfo _infoZenvirelContacts = new TableInfo("zenvirel_contacts", _columnsZenvirelContacts, _foreignKeysZenvirelContacts, _indicesZenvirelContacts);
        final TableInfo _existingZenvirelContacts = TableInfo.read(_db, "zenvirel_contacts");
        if (!_infoZenvirelContacts.equals(_existingZenvirelContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_contacts(com.zalvetra.zenvirel.cache.database.entity.ContactsEntity).\n"
                  + " Expected:\n" + _infoZenvirelContacts + "\n"
                  + " Found:\n" + _existingZenvirelContacts);
        }
        // Same three-column shape as the text history table.
        final HashMap<String, TableInfo.Column> _columnsZenvirelSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvirelSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelSearchHistory.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsZenvirelSearchHistory.put("useremail", new TableInfo.Column("useremail", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelSearchHistory = new HashSet<TableInfo.Index>(1);
        // A unique index on text alone, named as in CREATE UNIQUE INDEX.
        _indicesZenvirelSearchHistory.add(new TableInfo.Index("index_zenvirel_search_history_text", true, Arrays.asList("text"),Arrays.asList("ASC")));
        final TableInfo _infoZenvirelSearchHistory = new TableInfo("zenvirel_search_history", _columnsZenvirelSearchHistory, _foreignKeysZenvirelSearchHistory, _indicesZenvirelSearchHistory);
        final TableInfo _existingZenvirelSearchHistory = TableInfo.read(_db, "zenvirel_search_history");
        if (!_infoZenvirelSearchHistory.equals(_existingZenvirelSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_search_history(com.zalvetra.zenvirel.cache.database.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoZenvirelSearchHistory + "\n"
                  + " Found:\n" + _existingZenvirelSearchHistory);
        }
        // Two columns: the key and a required banner_id.
        final HashMap<String, TableInfo.Column> _columnsZenvirelDismissedBanner = new HashMap<String, TableInfo.Column>(2);
        _columnsZenvirelDismissedBanner.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelDismissedBanner.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelDismissedBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelDismissedBanner = new HashSet<TableInfo.Index>(1);
        // The unique flag is true, matching the CREATE UNIQUE INDEX on banner_id.
        _indicesZenvirelDismissedBanner.add(new TableInfo.Index("index_zenvirel_dismissed_banner_banner_id", true, Arrays.asList("banner_id"),Arrays.asList("ASC")));
        final TableInfo _infoZenvirelDismissedBanner = new TableInfo("zenvirel_dismissed_banner", _columnsZenvirelDismissedBanner, _foreignKeysZenvirelDismissedBanner, _indicesZenvirelDismissedBanner);
        final TableInfo _existingZenvirelDismissedBanner = TableInfo.read(_db, "zenvirel_dismissed_banner");
        if (!_infoZenvirelDismissedBanner.equals(_existingZenvirelDismissedBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_dismissed_banner(com.zalvetra.zenvirel.cache.database.entity.DismissedBannerEntity).\n"
                  + " Expected:\n" + _infoZenvirelDismissedBanner + "\n"
                  + " Found:\n" + _existingZenvirelDismissedBanner);
        }
        // Three columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsZenvirelVerifiedPending = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvirelVerifiedPending.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelVerifiedPending.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", true, 0, null, 1));
        _columnsZenvirelVerifiedPending.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelVerifiedPending = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelVerifiedPending = new HashSet<TableInfo.Index>(1);
        // Unique index on doc_file_id only; recipient_id is not part of it.
        _indicesZenvirelVerifiedPending.add(new TableInfo.Index("index_zenvirel_verified_pending_doc_file_id", true, Arrays.asList("doc_file_id"),Arrays.asList("ASC")));
        final TableInfo _infoZenvirelVerifiedPending = new TableInfo("zenvirel_verified_pending", _columnsZenvirelVerifiedPending, _foreignKeysZenvirelVerifiedPending, _indicesZenvirelVerifiedPending);
        final TableInfo _existingZenvirelVerifiedPending = TableInfo.read(_db, "zenvirel_verified_pending");
        if (!_infoZenvirelVerifiedPending.equals(_existingZenvirelVerifiedPending)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_verified_pending(com.zalvetra.zenvirel.cache.database.entity.VerifiedPendingEntity).\n"
                  + " Expected:\n" + _infoZenvirelVerifiedPending + "\n"
                  + " Found:\n" + _existingZenvirelVerifiedPending);
        }
        // Same 26-column expectation, checked against zenvirel_lapsed.
        final HashMap<String, TableInfo.Column> _columnsZenvirelLapsed = new HashMap<String, TableInfo.Column>(26);
        _columnsZenvirelLapsed.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelLapsed.put("doc_file_id", new TableInfo.Column("doc_file_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("doc_file_name", new TableInfo.Column("doc_file_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("file_created_time", new TableInfo.Column("file_created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("file_modified_time", new TableInfo.Column("file_modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("doc_file_size", new TableInfo.Column("doc_file_size", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("doc_page_count", new TableInfo.Column("doc_page_count", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("is_ordered", new TableInfo.Column("is_ordered", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("is_in_person", new TableInfo.Column("is_in_person", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("is_envelope", new TableInfo.Column("is_envelope", "INTEGER", true, 0, null, 1));
        _columnsZenvirelLapsed.put("public_link", new TableInfo.Column("public_link", "INTEGER", true, 0, null, 1));
        _columnsZenvirelLapsed.put("envelope_size", new TableInfo.Column("envelope_size", "INTEGER", true, 0, null, 1));
        _columnsZenvirelLapsed.put("has_markers", new TableInfo.Column("has_markers", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("owner_first_name", new TableInfo.Column("owner_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("owner_last_name", new TableInfo.Column("owner_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("owner_company", new TableInfo.Column("owner_company", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("owner_logo", new TableInfo.Column("owner_logo", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("next_recipient_id", new TableInfo.Column("next_recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("pending_status", new TableInfo.Column("pending_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("doc_owner", new TableInfo.Column("doc_owner", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("has_radio_buttons", new TableInfo.Column("has_radio_buttons", "INTEGER", true, 0, null, 1));
        _columnsZenvirelLapsed.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("expiry_time", new TableInfo.Column("expiry_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsed.put("legacy_pending_file_id", new TableInfo.Column("legacy_pending_file_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelLapsed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvirelLapsed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelLapsed = new TableInfo("zenvirel_lapsed", _columnsZenvirelLapsed, _foreignKeysZenvirelLapsed, _indicesZenvirelLapsed);
        final TableInfo _existingZenvirelLapsed = TableInfo.read(_db, "zenvirel_lapsed");
        if (!_infoZenvirelLapsed.equals(_existingZenvirelLapsed)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_lapsed(com.zalvetra.zenvirel.cache.database.entity.LapsedEntity).\n"
                  + " Expected:\n" + _infoZenvirelLapsed + "\n"
                  + " Found:\n" + _existingZenvirelLapsed);
        }
        // Same 18-column recipient expectation, for zenvirel_lapsed_recipient_document, the last
        // table checked.
        final HashMap<String, TableInfo.Column> _columnsZenvirelLapsedRecipientDocument = new HashMap<String, TableInfo.Column>(18);
        _columnsZenvirelLapsedRecipientDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("created_time", new TableInfo.Column("created_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("modified_time", new TableInfo.Column("modified_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("pending_file_id", new TableInfo.Column("pending_file_id", "INTEGER", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_first_name", new TableInfo.Column("recipient_first_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_last_name", new TableInfo.Column("recipient_last_name", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("signed_status", new TableInfo.Column("signed_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_set_id", new TableInfo.Column("recipient_set_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_user_id", new TableInfo.Column("recipient_user_id", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("recipient_email", new TableInfo.Column("recipient_email", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("otp_type", new TableInfo.Column("otp_type", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("verification_status", new TableInfo.Column("verification_status", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("verification_time", new TableInfo.Column("verification_time", "TEXT", false, 0, null, 1));
        _columnsZenvirelLapsedRecipientDocument.put("attachments_count", new TableInfo.Column("attachments_count", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvirelLapsedRecipientDocument = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key shape, pointing at zenvirel_lapsed.
        _foreignKeysZenvirelLapsedRecipientDocument.add(new TableInfo.ForeignKey("zenvirel_lapsed", "CASCADE", "NO ACTION",Arrays.asList("pending_file_id"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesZenvirelLapsedRecipientDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvirelLapsedRecipientDocument = new TableInfo("zenvirel_lapsed_recipient_document", _columnsZenvirelLapsedRecipientDocument, _foreignKeysZenvirelLapsedRecipientDocument, _indicesZenvirelLapsedRecipientDocument);
        final TableInfo _existingZenvirelLapsedRecipientDocument = TableInfo.read(_db, "zenvirel_lapsed_recipient_document");
        if (!_infoZenvirelLapsedRecipientDocument.equals(_existingZenvirelLapsedRecipientDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "zenvirel_lapsed_recipient_document(com.zalvetra.zenvirel.cache.database.entity.LapsedRecipientEntity).\n"
                  + " Expected:\n" + _infoZenvirelLapsedRecipientDocument + "\n"
                  + " Found:\n" + _existingZenvirelLapsedRecipientDocument);
        }
        // Reached only when all twenty tables matched. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e208a7831a4f78e496a8c04e422a5a78", "e0aaba744b0a826a246610fe1d0a93a9");
    // Context and name come straight from the configuration. A null name is treated by
    // SupportSQLiteOpenHelper as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory chooses the concrete helper. The file is opened later, when a
    // connection is first requested, and that is when the callback above runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, and the spec map is not read. Arrays.asList() with no
   * arguments yields a fixed-size empty list, so adding to it throws
   * UnsupportedOperationException.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Returns a new, empty, mutable set: no AutoMigrationSpec class has to be supplied for this
   * database.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each of the twenty DAO interfaces to the class list returned by a static method on the
   * implementation its accessor builds. Room checks this map when it sets up the database to find
   * which type converter classes each DAO needs.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Pairs follow the accessors above: recipientDocumentDao() builds a DraftDocumentDao, so
    // RecipientDocumentDao is keyed to DraftDocumentDao's list.
    _typeConvertersMap.put(RecipientDocumentDao.class, DraftDocumentDao.emptyDocumentList());
    _typeConvertersMap.put(NysRecipientDao.class, OriginalDocumentDaoImpl.emptyDocuments());
    _typeConvertersMap.put(RecordDao.class, CompletedDocumentDaoImpl.emptyDocuments());
    _typeConvertersMap.put(TemplateFieldDao.class, SignedRecipientDocumentDaoImpl.emptyRecipientList());
    _typeConvertersMap.put(SignedDocumentDao.class, DocumentDaoImpl.emptyDocumentList());
    _typeConvertersMap.put(RecipientDao.class, TemplateRoleDaoImpl.emptyList());
    _typeConvertersMap.put(TemplateDao.class, TemplateFieldDaoImpl.emptyTemplateFieldList());
    _typeConvertersMap.put(TextHistoryDao.class, TextHistoryDaoImpl.emptyList());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.emptyContactList());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.emptyList());
    _typeConvertersMap.put(DismissedBannerDao.class, DismissedBannerDaoImpl.emptyList());
    _typeConvertersMap.put(VerifiedPendingDao.class, VerifiedPendingDaoImpl.emptyList());
    // LapsedRecipientDocumentDao is keyed to PendingDocumentDaoImpl, the class
    // lapsedRecipientDocumentDao() instantiates.
    _typeConvertersMap.put(LapsedRecipientDocumentDao.class, PendingDocumentDaoImpl.emptyList());
    _typeConvertersMap.put(NysRecipientDocumentDao.class, NysRecipientDocumentDaoImpl.emptyList());
    _typeConvertersMap.put(WfoRecipientDocumentQueries.class, WaitingForOthersDao_Impl.emptyList());
    _typeConvertersMap.put(WfoRecipientDocumentDao.class, WfoRecipientDocumentDaoImpl.emptyList());
    _typeConvertersMap.put(SigningDocumentDao.class, SignatureInPersonDaoImpl.emptyRecipientList());
    // ColorResourceResolver is keyed to RecipientDocumentDaoImpl, the class
    // colorResourceResolver() builds. Changing the class an accessor builds means changing its
    // entry here as well.
    _typeConvertersMap.put(ColorResourceResolver.class, RecipientDocumentDaoImpl.emptyList());
    _typeConvertersMap.put(WfoRecipientDocumentWriter.class, LapsedDaoImpl.emptyList());
    _typeConvertersMap.put(NeedsYourSignatureRecipientDao.class, LapsedRecipientDocumentDaoImpl.emptyList());
    // A HashMap, so iterating its entries does not follow the order in which they were put.
    return _typeConvertersMap;
  }
}
