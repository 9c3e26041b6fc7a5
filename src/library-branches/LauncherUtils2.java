/*
 * Groups unrelated static helpers that share no state. createMeasuredPath turns a shape's cubics
 * into normalized cumulative progress and feature positions, and the two FloatMapping helpers
 * check and interpolate such progress lists. installProfile reads a baseline profile from assets,
 * transcodes it and writes it under a file lock. It then calls writeInstallTimestamp, whose file
 * later calls read to skip repeat installs. dispatchResume resumes a continuation either through
 * its dispatcher or inline on a thread-local event loop, and dispatchResumeDirect only forwards to
 * it. The remaining helpers sync card padding and resolve a dimension attribute from a style.
 */
package unnamed;

/**
 * Library branches moved out of unnamed/LauncherUtils2.java (not compiled). They are copies of library code that need
 * internal or package-private members of the served libraries, whose own classes run them:
 * - createMeasuredPath, interpolateFloatMapping, validateFloatMapping: androidx.graphics.shapes MeasuredPolygon and
 *   FloatMapping internals (internal Feature/Cubic lists, ProgressableFeature, MeasuredCubic);
 * - invokeOnCompletion: kotlinx.coroutines JobKt.invokeOnCompletion$default with its internal handler adapters;
 * - installProfile, writeInstallTimestamp: androidx.profileinstaller ProfileInstaller.writeProfile with its
 *   package-private DeviceProfileWriter, ProfileTranscoder and DexProfileData;
 * - dispatchResume, dispatchResumeDirect: kotlinx.coroutines DispatchedContinuation.resumeCancellableWith (internal
 *   EventLoop, ThreadContext, UndispatchedCoroutine);
 * - updateCardPadding: androidx.cardview CardViewApi21Impl over the package-private CardViewDelegate/RoundRectDrawable;
 * - resolveDimensionAttr: material MaterialResources' line-height lookup over its private text appearance attrs.
 */
public abstract class LauncherUtils2 {
    /**
     * Flattens every segment's items into one list of cubics in order. For each CornerType
     * segment, it records the flattened index of that segment's middle item (items.size() / 2).
     * For example, a corner with 3 items starting at flattened index 4 records index 5. The
     * recorded index later locates the feature's progress.
     */
    public static PolygonShape createMeasuredPath(ShapeInfo shapeInfo, ShapeSource shapeSource) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        List list = shapeSource.segments;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FilterableList filterableList = (FilterableList) list.get(i);
            int size2 = filterableList.items.size();
            for (int i2 = 0; i2 < size2; i2++) {
                if ((filterableList instanceof CornerType) && i2 == filterableList.items.size() / 2) {
                    int size3 = arrayList.size();
                    arrayList2.add(new FeaturePair(filterableList, Integer.valueOf(size3)));
                }
                arrayList.add(filterableList.items.get(i2));
            }
        }
        // Cumulative lengths of the cubics, starting at zero
        Number total = 0.0f;
        // The helper's result only sizes the cumulative list. When the helper returns 0, the list
        // is replaced by a single zero.
        int expectedSize = SearchUtils.binarySearchIndex(arrayList, 9);
        List arrayList3;
        if (expectedSize == 0) {
            arrayList3 = AppSettings2.singletonList(total);
        } else {
            ArrayList cumulative = new ArrayList(expectedSize + 1);
            cumulative.add(total);
            int count = arrayList.size();
            for (int i = 0; i < count; i++) {
                Child child = (Child) arrayList.get(i);
                float floatValue = total.floatValue();
                float measured = shapeInfo.measure(child);
                // Written as a negated comparison so that NaN also fails: a NaN or negative length
                // logs an error and yields null instead of a shape.
                if (!(measured >= 0.0f)) {
                    SettingsListener.logError("Measured cubic is expected to be greater or equal to zero");
                    return null;
                }
                total = floatValue + measured;
                cumulative.add(total);
            }
            arrayList3 = cumulative;
        }
        // Each cumulative length is divided by the last total, so progress runs from 0 to 1. For
        // example, lengths 2, 2 and 4 give totals [0, 2, 4, 8] and progress [0, 0.25, 0.5, 1]. The
        // list has one more entry than there are cubics, so index + 1 below stays in range.
        float floatValue2 = ((Number) CollectionUtils.lastElement(arrayList3)).floatValue();
        int size4 = arrayList3.size();
        FloatList floatList = new FloatList(size4);
        int size5 = arrayList3.size();
        for (int i3 = 0; i3 < size5; i3++) {
            floatList.add(((Number) arrayList3.get(i3)).floatValue() / floatValue2);
        }
        ListBuilder listBuilder = AppSettings2.createListBuilder();
        int size6 = arrayList2.size();
        for (int i4 = 0; i4 < size6; i4++) {
            int intValue = ((Number) ((FeaturePair) arrayList2.get(i4)).second).intValue();
            float floatValue3 = floatList.get(intValue);
            // A feature's progress is the midpoint of its recorded cubic's start and end. In the
            // example above, a corner recorded at index 1 gets (0.25 + 0.5) / 2 = 0.375.
            float f3 = (floatList.get(intValue + 1) + floatValue3) / 2.0f;
            FilterableList filterableList2 = (FilterableList) ((FeaturePair) arrayList2.get(i4)).first;
            listBuilder.add(new ProgressableFeature(f3, filterableList2));
        }
        ListBuilder buildList = AppSettings2.buildList(listBuilder);
        return new PolygonShape(shapeInfo, buildList, arrayList, floatList);
    }

    /**
     * The bits of i act as defaults. Bit 0 forces z to false, and bit 1 sets the second flag. For
     * example, i = 3 gives false and true, and i = 0 keeps the caller's z with false.
     */
    public static DisposableHandle invokeOnCompletion(Job job, boolean z, Function1 handler, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        boolean z2 = (i & 2) != 0;
        if (job instanceof Job) {
            return job.invokeOnCompletion(z, z2, handler);
        }
        // Otherwise the handler is wrapped in a method reference and an adapter before it is
        // registered.
        CompletionHandlerReference reference = new CompletionHandlerReference(1, handler, CompletionHandlerFunction.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0);
        return job.invokeOnCompletion(z, z2, new CompletionHandlerAdapter(reference));
    }

    /**
     * Stores the package's lastUpdateTime as one long. installProfile compares this value to skip
     * a repeat install. A failed write is swallowed, so the next non-forced call simply installs
     * again.
     */
    public static void writeInstallTimestamp(PackageInfo packageInfo, File file) {
        File file2 = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2))) {
            dataOutputStream.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException unused) {
        }
    }

    /**
     * Runs the whole install in order: package lookup, skip check, version and writability checks,
     * reading the profile, merging metadata, transcoding, locked write, and timestamp. Each
     * failure reports a code to callback, records verification as false and returns. Later stages
     * also see null fields and do nothing, because each stage clears writer.profile or leaves it
     * null on failure.
     */
    public static void installProfile(Context context, Executor executor, InstallCallback callback, boolean force) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String apkName = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(7, e);
            ProfileVerification.record(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        if (!force) {
            // Skip when the profile was already written for this app update
            File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean alreadyWritten = false;
            if (file.exists()) {
                try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
                    // The stored long must equal the current lastUpdateTime, so any app update
                    // forces a new install. A read error counts as not written.
                    alreadyWritten = stream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    alreadyWritten = false;
                }
                if (alreadyWritten) {
                    callback.onResult(2, null);
                }
            }
            if (alreadyWritten) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileVerification.record(context, false);
                return;
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        byte[] magic = AppSettings2.PROFILE_MAGIC;
        // The target is the per-package profile under the system's current-profiles directory for
        // user 0.
        File curProfile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        ProfileWriter writer = new ProfileWriter(assets, executor, callback, apkName, curProfile);
        byte[] desiredVersion = writer.desiredVersion;
        // A null desiredVersion ends the install, and the report passes the SDK level along with
        // code 3.
        if (desiredVersion == null) {
            writer.report(3, Build.VERSION.SDK_INT);
            ProfileVerification.record(context, false);
            return;
        }
        boolean writable;
        // An existing file must be writable. Otherwise the file is created, and creation failure
        // or an IOException counts as not writable (code 4).
        if (curProfile.exists()) {
            writable = curProfile.canWrite();
        } else {
            try {
                writable = curProfile.createNewFile();
            } catch (IOException e) {
                writable = false;
            }
        }
        if (!writable) {
            writer.report(4, null);
            ProfileVerification.record(context, false);
            return;
        }
        writer.deviceSupportsAot = true;

        // Read the baseline profile from the assets
        FileInputStream stream;
        try {
            stream = writer.openAsset(assets, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            callback.onResult(6, e);
            stream = null;
        } catch (IOException e) {
            callback.onResult(7, e);
            stream = null;
        }
        if (stream != null) {
            DexProfileEntry[] profile = null;
            try {
                // The first 4 bytes must equal the profile magic, and the next 4 are read as the
                // profile's version. A mismatch throws IllegalStateException, which is reported as
                // code 8, while I/O errors report 7.
                if (!Arrays.equals(magic, AppSettings.readBytes(stream, 4))) {
                    throw new IllegalStateException("Invalid magic");
                }
                profile = AppSettings2.readProfile(stream, AppSettings.readBytes(stream, 4), writer.apkName);
            } catch (IOException e) {
                callback.onResult(7, e);
            } catch (IllegalStateException e) {
                callback.onResult(8, e);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    callback.onResult(7, e);
                }
            }
            // profile stays null when reading failed, which skips merging and transcoding below.
            writer.profile = profile;
        }

        // Merge the profile metadata where the platform needs it
        DexProfileEntry[] profile = writer.profile;
        if (profile != null) {
            int sdk = Build.VERSION.SDK_INT;
            // Metadata is merged only on SDK 24, 25 and 31 or later. On other levels the profile
            // read above is transcoded as is.
            if (sdk >= 31 || sdk == 24 || sdk == 25) {
                ProfileWriter withMetadata;
                try (FileInputStream metadataStream = writer.openAsset(assets, "dexopt/baseline.profm")) {
                    if (metadataStream != null) {
                        if (!Arrays.equals(AppSettings2.METADATA_MAGIC, AppSettings.readBytes(metadataStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        writer.profile = AppSettings2.readProfileMetadata(metadataStream, AppSettings.readBytes(metadataStream, 4), desiredVersion, profile);
                        withMetadata = writer;
                    } else {
                        withMetadata = null;
                    }
                } catch (FileNotFoundException e) {
                    callback.onResult(9, e);
                    withMetadata = null;
                } catch (IOException e) {
                    callback.onResult(7, e);
                    withMetadata = null;
                } catch (IllegalStateException e) {
                    // An invalid metadata magic also drops the profile, so nothing is transcoded.
                    // Other metadata failures keep the profile read earlier.
                    writer.profile = null;
                    callback.onResult(8, e);
                    withMetadata = null;
                }
                if (withMetadata != null) {
                    writer = withMetadata;
                }
            }
        }

        // Transcode the profile into the format of this device
        InstallCallback diagnostics = writer.diagnostics;
        DexProfileEntry[] profileToWrite = writer.profile;
        byte[] version = writer.desiredVersion;
        if (profileToWrite != null && version != null) {
            if (!writer.deviceSupportsAot) {
                SettingsListener.failState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                out.write(magic);
                out.write(version);
                // The output starts with the magic and the target version, followed by the body.
                // When writeProfileBody returns false, code 5 is reported and no transcoded bytes
                // are kept.
                if (!AppSettings2.writeProfileBody(out, version, profileToWrite)) {
                    diagnostics.onResult(5, null);
                    writer.profile = null;
                } else {
                    writer.transcodedProfile = out.toByteArray();
                }
            } catch (IOException e) {
                diagnostics.onResult(7, e);
            } catch (IllegalStateException e) {
                diagnostics.onResult(8, e);
            }
            // The parsed profile is released whatever the outcome. Only transcodedProfile carries
            // on to the write step.
            writer.profile = null;
        }

        // Write the transcoded profile under a file lock
        byte[] transcoded = writer.transcodedProfile;
        boolean written;
        if (transcoded == null) {
            written = false;
        } else {
            if (!writer.deviceSupportsAot) {
                SettingsListener.failState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (InputStream in = new ByteArrayInputStream(transcoded);
                 FileOutputStream out = new FileOutputStream(writer.curProfile);
                 FileChannel channel = out.getChannel();
                 FileLock fileLock = channel.tryLock()) {
                // tryLock does not wait; a null or invalid lock means another holder, and this
                // becomes an IOException reported as code 7.
                if (fileLock == null || !fileLock.isValid()) {
                    throw new IOException("Unable to acquire a lock on the underlying file channel.");
                }
                byte[] buffer = new byte[512];
                int read;
                // Copies the bytes in 512-byte chunks until read returns -1 at the end of the
                // array. Success reports code 1.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                writer.report(1, null);
                written = true;
            } catch (FileNotFoundException e) {
                writer.report(6, e);
                written = false;
            } catch (IOException e) {
                writer.report(7, e);
                written = false;
            } finally {
                // Both buffers are cleared on every path, so the writer holds no profile data
                // after this method.
                writer.transcodedProfile = null;
                writer.profile = null;
            }
        }
        // The timestamp is written only after a successful write, so a failed install is retried
        // on the next call.
        if (written) {
            writeInstallTimestamp(packageInfo, filesDir);
        }
        // Verification is recorded as true only for a forced install that wrote the file.
        ProfileVerification.record(context, written && force);
    }

    /**
     * Any continuation that is not a WaiterQueue is resumed directly. For a WaiterQueue, a failure
     * result is first wrapped in a CancellableException, and the wrapped value is stored wherever
     * the resume is deferred.
     */
    public static final void dispatchResume(Continuation2 continuation2, Object obj) {
        if (continuation2 instanceof WaiterQueue) {
            WaiterQueue waiterQueue = (WaiterQueue) continuation2;
            CoroutineDispatcher coroutineDispatcher = waiterQueue.dispatcher;
            BaseContinuation baseContinuation = waiterQueue.continuation;
            Throwable thExceptionOrNull = ResultUtils.exceptionOrNull(obj);
            Object cancellableException = thExceptionOrNull == null ? obj : new CancellableException(thExceptionOrNull, false);
            baseContinuation.getContext();
            // When the dispatcher wants to dispatch, the result is stored with resumeState 1 and
            // the WaiterQueue itself is handed to the dispatcher, which resumes it later.
            if (coroutineDispatcher.isDispatchNeeded()) {
                waiterQueue.result = cancellableException;
                waiterQueue.resumeState = 1;
                coroutineDispatcher.dispatch(baseContinuation.getContext(), waiterQueue);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
            // Nested unconfined resumes are queued instead of run recursively
            if (eventLoop.useCount >= 4294967296L) {
                waiterQueue.result = cancellableException;
                waiterQueue.resumeState = 1;
                EventLoopQueue eventLoopQueue = eventLoop.unconfinedQueue;
                if (eventLoopQueue == null) {
                    eventLoopQueue = new EventLoopQueue();
                    eventLoop.unconfinedQueue = eventLoopQueue;
                }
                eventLoopQueue.addLast(waiterQueue);
                return;
            }
            // The use count is raised before the resume and lowered on both exit paths, including
            // when handleException itself throws.
            eventLoop.incrementUseCount(true);
            try {
                Job job = (Job) baseContinuation.getContext().get(Job.Key);
                // If the context's Job is no longer active, the waiter is cancelled with the job's
                // exception and resumed with that failure instead of obj.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    waiterQueue.cancelWith(cancellableException, cancellationException);
                    waiterQueue.resumeWith(new ResultFailure(cancellationException));
                } else {
                    Object obj2 = waiterQueue.stored;
                    CoroutineContext context = baseContinuation.getContext();
                    Object objUpdateThreadContext = AppSettings.updateThreadContext(context, obj2);
                    // A non-empty thread context state creates an undispatched marker. The context
                    // is restored only when no marker exists or the marker reports that it should
                    // be released.
                    UndispatchedState undispatchedStateCreateUndispatched = objUpdateThreadContext != AppSettings.NO_STATE ? LauncherSettings2.createUndispatched(baseContinuation, context, objUpdateThreadContext) : null;
                    try {
                        baseContinuation.resumeWith(obj);
                    } finally {
                        if (undispatchedStateCreateUndispatched == null || undispatchedStateCreateUndispatched.shouldRelease()) {
                            AppSettings.restoreThreadContext(context, objUpdateThreadContext);
                        }
                    }
                }
                // Runs the queued unconfined resumes until processUnconfined returns false, so
                // resumes deferred by nested calls finish here.
                while (eventLoop.processUnconfined()) {
                }
            } catch (Throwable th) {
                try {
                    // A throwable from the resume or the drain goes to the waiter's
                    // handleException.
                    waiterQueue.handleException(th, null);
                } catch (Throwable th2) {
                    eventLoop.decrementUseCount();
                    throw th2;
                }
            }
            eventLoop.decrementUseCount();
            return;
        }
        continuation2.resumeWith(obj);
    }

    public static void dispatchResumeDirect(Continuation2 continuation2, Object obj) {
        dispatchResume(continuation2, obj);
    }

    /**
     * The background is updated and redrawn only when the padding, the compat-padding flag or the
     * corner-overlap flag changed, so repeated calls with equal values cause no invalidation.
     */
    public static void updateCardPadding(float f, ActionModeListener actionModeListener) {
        CardBackground cardBackground = (CardBackground) actionModeListener.background;
        CardView cardView = (CardView) actionModeListener.cardView;
        boolean zUseCompatPadding = cardView.getUseCompatPadding();
        boolean zPreventCornerOverlap = cardView.getPreventCornerOverlap();
        if (f != cardBackground.padding || cardBackground.useCompatPadding != zUseCompatPadding || cardBackground.preventCornerOverlap != zPreventCornerOverlap) {
            cardBackground.padding = f;
            cardBackground.useCompatPadding = zUseCompatPadding;
            cardBackground.preventCornerOverlap = zPreventCornerOverlap;
            cardBackground.updateBounds(null);
            cardBackground.invalidateSelf();
        }
        if (!cardView.getUseCompatPadding()) {
            // Without compat padding, the view's padding is zeroed whatever the background holds.
            actionModeListener.setPadding(0, 0, 0, 0);
            return;
        }
        CardBackground cardBackground2 = (CardBackground) actionModeListener.background;
        float f3 = cardBackground2.padding;
        float f4 = cardBackground2.radius;
        // The background's padding and radius give the horizontal and vertical insets, rounded up
        // with ceil. For example, 3.2 becomes 4, so the padding is never smaller than the drawn
        // shadow.
        int iCeil = (int) Math.ceil(CardMath.horizontalPadding(f3, f4, cardView.getPreventCornerOverlap()));
        int iCeil2 = (int) Math.ceil(CardMath.verticalPadding(f3, f4, cardView.getPreventCornerOverlap()));
        actionModeListener.setPadding(iCeil, iCeil2, iCeil, iCeil2);
    }

    /**
     * Reads attribute index 4 of ThemeAttrs.ATTRS from style i, falling back to index 2. A zero i,
     * or a style lacking both attributes, gives 0. The array is recycled once its value is copied
     * into typedValue.
     */
    public static int resolveDimensionAttr(Context context, int i) {
        if (i != 0) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(i, ThemeAttrs.ATTRS);
            TypedValue typedValue = new TypedValue();
            boolean value = typedArrayObtainStyledAttributes.getValue(4, typedValue);
            if (!value) {
                value = typedArrayObtainStyledAttributes.getValue(2, typedValue);
            }
            typedArrayObtainStyledAttributes.recycle();
            if (value) {
                if (typedValue.getComplexUnit() == 2) {
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The sp value is multiplied by density
                    // instead of the scaled density, so the user's font scale is not applied. For
                    // example, 16sp at density 2 gives 32.
                    return Math.round(TypedValue.complexToFloat(typedValue.data) * context.getResources().getDisplayMetrics().density);
                }
                return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
            }
        }
        return 0;
    }

    /**
     * Progress f must lie in [0, 1], so NaN is also rejected. The first segment of floatList whose
     * range contains f is chosen, and f's position in it maps into the matching segment of
     * floatList2, with each difference and the result taken through floatMod(…, 1).
     */
    public static final float interpolateFloatMapping(FloatList floatList, FloatList floatList2, float f) {
        if (!(0.0f <= f) || !(f <= 1.0f)) {
            throw new IllegalArgumentException("Invalid progress: " + f);
        }
        Iterator iterator = AppSettings2.indicesOf(0, floatList.size).iterator();
        while (iterator.hasNext()) {
            int index = ((IndexIterator) iterator).nextInt();
            float start = floatList.get(index);
            int next = index + 1;
            float end = floatList.get(next % floatList.size);
            // A segment whose end is below its start wraps around 1.0
            if (end >= start ? start <= f && f <= end : f >= start || f <= end) {
                int nextIndex = next % floatList.size;
                float span = MathUtil.floatMod(floatList.get(nextIndex) - floatList.get(index), 1.0f);
                // A segment narrower than 0.001 maps to its midpoint, a fraction of 0.5, instead
                // of dividing by a near-zero span.
                return MathUtil.floatMod(MathUtil.floatMod(floatList2.get(nextIndex) - floatList2.get(index), 1.0f)
                        * (span < 0.001f ? 0.5f : MathUtil.floatMod(f - floatList.get(index), 1.0f) / span) + floatList2.get(index), 1.0f);
            }
        }
        // Reached only when no segment contains f, which includes an empty floatList.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Checks two rules and only reports when they fail, never throwing for bad values. The first
     * rule is that every value lies in [0, 1], and NaN fails it. The second rule is that at most
     * one descent occurs between neighbours.
     */
    public static void validateFloatMapping(FloatList floatList) {
        boolean inRange = true;
        float[] content = floatList.content;
        int size = floatList.size;
        for (int i = 0; i < size; i++) {
            float value = content[i];
            inRange = inRange && 0.0F <= value && value <= 1.0F;
        }
        if (!inRange) {
            SettingsListener.report("FloatMapping - Progress outside of range: ".concat(FloatList.joinToString(floatList, 31)));
            // An out-of-range list is reported once and the wrap check is skipped.
            return;
        }
        int wraps = 0;
        IndexRange range = AppSettings2.indicesOf(1, floatList.size);
        if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
            Iterator iterator = range.iterator();
            while (true) {
                IndexIterator indexIterator = (IndexIterator) iterator;
                if (!indexIterator.hasMore) {
                    break;
                }
                int index = indexIterator.nextInt();
                // Each entry smaller than its predecessor counts as one wrap past 1.0. For
                // example, [0.2, 0.5, 0.9, 0.1] has one wrap and passes, while [0.5, 0.1, 0.6,
                // 0.2] has two and is reported.
                if (floatList.get(index) < floatList.get(index - 1) && ++wraps < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        if (wraps <= 1) {
            return;
        }
        SettingsListener.report("FloatMapping - Progress wraps more than once: ".concat(FloatList.joinToString(floatList, 31)));
    }
}
