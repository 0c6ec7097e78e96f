-- Content catalogue shipped with the app. EvraRelDatabaseOpenHelper runs this file when it
-- creates the database.
-- Format: "--" comment lines; every statement ends with ";" at the end of a line.
-- Languages: en and fr are written out; de, it and fi copy the English rows.

-- Language-independent tables
CREATE TABLE program (id INTEGER PRIMARY KEY);
CREATE TABLE program_availability (id_program INTEGER NOT NULL, locale TEXT NOT NULL);
CREATE TABLE program_class (id_program INTEGER NOT NULL, id_class INTEGER NOT NULL, priority INTEGER NOT NULL DEFAULT 0);
CREATE TABLE collection (id INTEGER PRIMARY KEY, id_localization_title TEXT NOT NULL, priority INTEGER NOT NULL DEFAULT 0);
CREATE TABLE collection_program (id_collection INTEGER NOT NULL, id_program INTEGER NOT NULL, priority INTEGER NOT NULL DEFAULT 0);
CREATE TABLE localization (id TEXT NOT NULL, locale TEXT NOT NULL, text TEXT NOT NULL);
CREATE TABLE goal (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE level (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE style (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE teacher (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE class_style (id_class INTEGER NOT NULL, id_style INTEGER NOT NULL);
CREATE TABLE class_teacher (id_class INTEGER NOT NULL, id_teacher INTEGER NOT NULL);

-- Per-language tables. Each goal.name is a numeric column of class_<lang> (sorted desc).
CREATE TABLE class_en (id INTEGER PRIMARY KEY, id_program INTEGER NOT NULL, id_level INTEGER NOT NULL, id_style INTEGER, id_teacher INTEGER, duration INTEGER NOT NULL, url TEXT, fallback_url TEXT, title TEXT, desc TEXT, name_style TEXT NOT NULL, name_teacher TEXT, thumb TEXT, preview TEXT, keywords TEXT, timestamp INTEGER NOT NULL, flexibility REAL NOT NULL DEFAULT 0, strength REAL NOT NULL DEFAULT 0, relaxation REAL NOT NULL DEFAULT 0, energy REAL NOT NULL DEFAULT 0, balance REAL NOT NULL DEFAULT 0, focus REAL NOT NULL DEFAULT 0);
CREATE TABLE program_en (id INTEGER PRIMARY KEY, title TEXT, desc TEXT, thumb TEXT, square TEXT, trailer TEXT, trailer_url TEXT, name_styles TEXT NOT NULL, name_teachers TEXT, id_levels TEXT, classes_count INTEGER NOT NULL DEFAULT 0);
CREATE TABLE keywords_en (text TEXT NOT NULL);
CREATE TABLE class_fr AS SELECT * FROM class_en WHERE 0;
CREATE TABLE program_fr AS SELECT * FROM program_en WHERE 0;
CREATE TABLE keywords_fr AS SELECT * FROM keywords_en WHERE 0;

-- Levels (-1 = all levels), goals, styles, teachers
INSERT INTO level (id, name) VALUES (-1, 'All levels'), (0, 'Absolute beginner'), (1, 'Beginner'), (2, 'Intermediate'), (3, 'Advanced');
INSERT INTO goal (id, name) VALUES (1, 'flexibility'), (2, 'strength'), (3, 'relaxation'), (4, 'energy'), (5, 'balance'), (6, 'focus');
INSERT INTO style (id, name) VALUES (1, 'Vinyasa'), (2, 'Hatha'), (3, 'Yin'), (4, 'Ashtanga'), (5, 'Prenatal'), (6, 'Postnatal'), (7, 'Mindfulness');
INSERT INTO teacher (id, name) VALUES (1, 'Anna Berg'), (2, 'Roland Petit'), (3, 'Valentina Rossi'), (4, 'Claire Dubois');

-- Programs (ids from ProgramResources.ProgramId)
-- 93 challengeBeginner, 19 absoluteBeginner0, 40 valentina2, 91 roland3, 53 anu2021,
-- 15 prenatal, 84 aydameditationfr (not available in English)
INSERT INTO program (id) VALUES (15), (19), (40), (53), (84), (91), (93);
INSERT INTO program_availability (id_program, locale) VALUES
 (15, 'en'), (15, 'fr'), (15, 'de'), (15, 'it'), (15, 'fi'),
 (19, 'en'), (19, 'fr'), (19, 'de'), (19, 'it'), (19, 'fi'),
 (40, 'en'), (40, 'fr'), (40, 'de'), (40, 'it'), (40, 'fi'),
 (53, 'en'), (53, 'fr'), (53, 'de'), (53, 'it'), (53, 'fi'),
 (84, 'fr'),
 (91, 'en'), (91, 'fr'), (91, 'de'), (91, 'it'), (91, 'fi'),
 (93, 'en'), (93, 'fr'), (93, 'de'), (93, 'it'), (93, 'fi');

-- Collections: 5 beginners, 11 vinyasa, 9 hatha and gentle (ids match Onboarding4Fragment's categories)
INSERT INTO collection (id, id_localization_title, priority) VALUES (9, 'collection_9', 3), (11, 'collection_11', 2), (5, 'collection_5', 1);
INSERT INTO collection_program (id_collection, id_program, priority) VALUES
 (5, 19, 2), (5, 93, 1),
 (11, 91, 2), (11, 40, 1),
 (9, 15, 3), (9, 53, 1), (9, 84, 2);
INSERT INTO localization (id, locale, text) VALUES
 ('collection_5', 'en', 'Start here'), ('collection_5', 'fr', 'Pour commencer'),
 ('collection_11', 'en', 'Vinyasa flows'), ('collection_11', 'fr', 'Flows vinyasa'),
 ('collection_9', 'en', 'Hatha and gentle yoga'), ('collection_9', 'fr', 'Hatha et yoga doux'),
 ('top_keywords', 'en', 'morning, back pain, stretching'), ('top_keywords', 'fr', 'matin, mal de dos, étirements');

-- Classes: priority gives the order inside a program (rows are listed out of order on purpose)
INSERT INTO program_class (id_program, id_class, priority) VALUES
 (93, 310, 3), (93, 272, 1), (93, 295, 2),
 (19, 502, 2), (19, 501, 1),
 (40, 603, 3), (40, 601, 1), (40, 602, 2),
 (91, 702, 2), (91, 701, 1),
 (53, 801, 2), (53, 347, 1),
 (84, 901, 1),
 (15, 363, 1);

INSERT INTO class_en (id, id_program, id_level, id_style, id_teacher, duration, url, fallback_url, title, desc, name_style, name_teacher, thumb, preview, keywords, timestamp, flexibility, strength, relaxation, energy, balance, focus) VALUES
 (272, 93, 0, 2, 1, 600, 'https://videos.example/class_272.m3u8', 'https://videos.example/class_272.mp4', 'First steps', 'Meet the basic postures.', 'hatha', 'Anna Berg', 'https://images.example/class_272.jpg', 'https://images.example/class_272_preview.gif', 'beginner, basics', 1700000000, 0.5, 0.2, 0.6, 0.3, 0.4, 0.3),
 (295, 93, 0, 2, 1, 900, 'https://videos.example/class_295.m3u8', 'https://videos.example/class_295.mp4', 'Breathing basics', 'Learn to breathe with the movement.', 'hatha', 'Anna Berg', 'https://images.example/class_295.jpg', 'https://images.example/class_295_preview.gif', 'breath, beginner', 1700000000, 0.3, 0.1, 0.9, 0.2, 0.3, 0.7),
 (310, 93, 0, 1, 1, 1200, 'https://videos.example/class_310.m3u8', 'https://videos.example/class_310.mp4', 'Sun salutation', 'Link the postures into a first flow.', 'vinyasa', 'Anna Berg', 'https://images.example/class_310.jpg', 'https://images.example/class_310_preview.gif', 'sun, flow', 1700000000, 0.4, 0.5, 0.2, 0.8, 0.4, 0.3),
 (501, 19, 0, 2, 4, 480, 'https://videos.example/class_501.m3u8', 'https://videos.example/class_501.mp4', 'Gentle start', 'A short session to begin.', 'hatha', 'Claire Dubois', 'https://images.example/class_501.jpg', 'https://images.example/class_501_preview.gif', 'gentle, short', 1700100000, 0.6, 0.1, 0.7, 0.2, 0.2, 0.4),
 (502, 19, 0, 3, 4, 1500, 'https://videos.example/class_502.m3u8', 'https://videos.example/class_502.mp4', 'Soft hips', 'Release the hips slowly.', 'yin', 'Claire Dubois', 'https://images.example/class_502.jpg', 'https://images.example/class_502_preview.gif', 'hips, stretching', 1700100000, 0.9, 0.1, 0.8, 0.1, 0.2, 0.3),
 (601, 40, 1, 1, 3, 1800, 'https://videos.example/class_601.m3u8', 'https://videos.example/class_601.mp4', 'Morning flow', 'Wake up the whole body.', 'vinyasa', 'Valentina Rossi', 'https://images.example/class_601.jpg', 'https://images.example/class_601_preview.gif', 'morning, energy', 1700200000, 0.4, 0.5, 0.2, 0.9, 0.4, 0.4),
 (602, 40, 2, 1, 3, 2700, 'https://videos.example/class_602.m3u8', 'https://videos.example/class_602.mp4', 'Strong flow', 'A flow for strength.', 'vinyasa', 'Valentina Rossi', 'https://images.example/class_602.jpg', 'https://images.example/class_602_preview.gif', 'strength, core', 1700200000, 0.3, 0.9, 0.1, 0.7, 0.5, 0.4),
 (603, 40, 3, 1, 3, 3600, 'https://videos.example/class_603.m3u8', 'https://videos.example/class_603.mp4', 'Long flow', 'An hour of flowing practice.', 'vinyasa', 'Valentina Rossi', 'https://images.example/class_603.jpg', 'https://images.example/class_603_preview.gif', 'flow, advanced', 1700200000, 0.5, 0.8, 0.2, 0.6, 0.6, 0.5),
 (701, 91, 1, 1, 2, 2100, 'https://videos.example/class_701.m3u8', 'https://videos.example/class_701.mp4', 'Flow and balance', 'Balance postures in a flow.', 'vinyasa', 'Roland Petit', 'https://images.example/class_701.jpg', 'https://images.example/class_701_preview.gif', 'balance, flow', 1700300000, 0.3, 0.5, 0.3, 0.5, 0.9, 0.6),
 (702, 91, 2, 4, 2, 2400, 'https://videos.example/class_702.m3u8', 'https://videos.example/class_702.mp4', 'Primary series', 'The first series, step by step.', 'ashtanga', 'Roland Petit', 'https://images.example/class_702.jpg', 'https://images.example/class_702_preview.gif', 'series, strength', 1700300000, 0.5, 0.8, 0.1, 0.7, 0.5, 0.6),
 (347, 53, 1, 2, 1, 1320, 'https://videos.example/class_347.m3u8', 'https://videos.example/class_347.mp4', 'Back care', 'Ease back pain.', 'hatha', 'Anna Berg', 'https://images.example/class_347.jpg', 'https://images.example/class_347_preview.gif', 'back pain, posture', 1700400000, 0.7, 0.3, 0.6, 0.2, 0.3, 0.4),
 (801, 53, 2, 2, 1, 3300, 'https://videos.example/class_801.m3u8', 'https://videos.example/class_801.mp4', 'Deep hatha', 'Long holds for the whole body.', 'hatha', 'Anna Berg', 'https://images.example/class_801.jpg', 'https://images.example/class_801_preview.gif', 'holds, stretching', 1700400000, 0.8, 0.6, 0.5, 0.3, 0.6, 0.7),
 (901, 84, -1, 7, 4, 600, 'https://videos.example/class_901.m3u8', 'https://videos.example/class_901.mp4', 'Quiet mind', 'A guided meditation.', 'mindfulness', 'Claire Dubois', 'https://images.example/class_901.jpg', 'https://images.example/class_901_preview.gif', 'meditation, calm', 1700500000, 0.0, 0.0, 1.0, 0.1, 0.2, 0.9),
 (363, 15, -1, 5, 4, 1800, 'https://videos.example/class_363.m3u8', 'https://videos.example/class_363.mp4', 'Prenatal flow', 'Gentle practice for expecting mothers.', 'prenatal', 'Claire Dubois', 'https://images.example/class_363.jpg', 'https://images.example/class_363_preview.gif', 'pregnancy, gentle', 1700500000, 0.6, 0.2, 0.8, 0.3, 0.4, 0.4);

INSERT INTO class_fr (id, id_program, id_level, id_style, id_teacher, duration, url, fallback_url, title, desc, name_style, name_teacher, thumb, preview, keywords, timestamp, flexibility, strength, relaxation, energy, balance, focus)
 SELECT id, id_program, id_level, id_style, id_teacher, duration, url, fallback_url, title, desc, name_style, name_teacher, thumb, preview, keywords, timestamp, flexibility, strength, relaxation, energy, balance, focus FROM class_en;
UPDATE class_fr SET title = 'Premiers pas', desc = 'Découvrez les postures de base.', keywords = 'débutant, bases' WHERE id = 272;
UPDATE class_fr SET title = 'Bases de la respiration', desc = 'Respirer avec le mouvement.', keywords = 'respiration, débutant' WHERE id = 295;
UPDATE class_fr SET title = 'Salutation au soleil', desc = 'Enchaîner les postures en un premier flow.', keywords = 'soleil, flow' WHERE id = 310;
UPDATE class_fr SET title = 'Début en douceur', desc = 'Une courte séance pour commencer.', keywords = 'douceur, court' WHERE id = 501;
UPDATE class_fr SET title = 'Hanches souples', desc = 'Libérer les hanches lentement.', keywords = 'hanches, étirements' WHERE id = 502;
UPDATE class_fr SET title = 'Flow du matin', desc = 'Réveiller tout le corps.', keywords = 'matin, énergie' WHERE id = 601;
UPDATE class_fr SET title = 'Flow tonique', desc = 'Un flow pour la force.', keywords = 'force, gainage' WHERE id = 602;
UPDATE class_fr SET title = 'Long flow', desc = 'Une heure de pratique fluide.', keywords = 'flow, avancé' WHERE id = 603;
UPDATE class_fr SET title = 'Flow et équilibre', desc = 'Des postures d''équilibre en mouvement.', keywords = 'équilibre, flow' WHERE id = 701;
UPDATE class_fr SET title = 'Première série', desc = 'La première série, pas à pas.', keywords = 'série, force' WHERE id = 702;
UPDATE class_fr SET title = 'Soin du dos', desc = 'Soulager le mal de dos.', keywords = 'mal de dos, posture' WHERE id = 347;
UPDATE class_fr SET title = 'Hatha profond', desc = 'De longues tenues pour tout le corps.', keywords = 'tenues, étirements' WHERE id = 801;
UPDATE class_fr SET title = 'Esprit calme', desc = 'Une méditation guidée.', keywords = 'méditation, calme' WHERE id = 901;
UPDATE class_fr SET title = 'Flow prénatal', desc = 'Une pratique douce pour les futures mamans.', keywords = 'grossesse, douceur' WHERE id = 363;

INSERT INTO program_en (id, title, desc, thumb, square, trailer, trailer_url, name_styles, name_teachers, id_levels, classes_count) VALUES
 (93, 'Beginner challenge', 'Three short classes to start yoga.', 'https://images.example/program_93.jpg', 'https://images.example/program_93_square.jpg', 'https://images.example/program_93_trailer.jpg', 'https://videos.example/trailer_93.mp4', 'hatha,vinyasa', 'Anna Berg', '0', 3),
 (19, 'Absolute beginner', 'Yoga from the very first posture.', 'https://images.example/program_19.jpg', NULL, 'https://images.example/program_19_trailer.jpg', NULL, 'hatha,yin', 'Claire Dubois', '0', 2),
 (40, 'Vinyasa with Valentina', 'Flows from morning to strength.', 'https://images.example/program_40.jpg', 'https://images.example/program_40_square.jpg', 'https://images.example/program_40_trailer.jpg', 'https://videos.example/trailer_40.mp4', 'vinyasa', 'Valentina Rossi', '1,2,3', 3),
 (91, 'Flow with Roland', 'Balance and series.', 'https://images.example/program_91.jpg', NULL, 'https://images.example/program_91_trailer.jpg', NULL, 'vinyasa,ashtanga', 'Roland Petit', '1,2', 2),
 (53, 'Hatha essentials', 'Care for your back and body.', 'https://images.example/program_53.jpg', NULL, 'https://images.example/program_53_trailer.jpg', NULL, 'hatha', 'Anna Berg', '1,2', 2),
 (84, 'Meditation', 'Guided meditation.', 'https://images.example/program_84.jpg', NULL, 'https://images.example/program_84_trailer.jpg', NULL, 'mindfulness', 'Claire Dubois', '-1', 1),
 (15, 'Prenatal yoga', 'Gentle practice during pregnancy.', 'https://images.example/program_15.jpg', NULL, 'https://images.example/program_15_trailer.jpg', NULL, 'prenatal', 'Claire Dubois', '-1', 1);

INSERT INTO program_fr SELECT * FROM program_en;
UPDATE program_fr SET title = 'Défi débutant', desc = 'Trois courtes séances pour commencer le yoga.' WHERE id = 93;
UPDATE program_fr SET title = 'Grand débutant', desc = 'Le yoga dès la toute première posture.' WHERE id = 19;
UPDATE program_fr SET title = 'Vinyasa avec Valentina', desc = 'Des flows du matin à la force.' WHERE id = 40;
UPDATE program_fr SET title = 'Flow avec Roland', desc = 'Équilibre et séries.' WHERE id = 91;
UPDATE program_fr SET title = 'Les bases du hatha', desc = 'Prendre soin du dos et du corps.' WHERE id = 53;
UPDATE program_fr SET title = 'Méditation', desc = 'Méditation guidée.' WHERE id = 84;
UPDATE program_fr SET title = 'Yoga prénatal', desc = 'Une pratique douce pendant la grossesse.' WHERE id = 15;

INSERT INTO keywords_en (text) VALUES ('morning, energy, flow'), ('back pain, stretching, hips'), ('meditation, calm, breath');
INSERT INTO keywords_fr (text) VALUES ('matin, énergie, flow'), ('mal de dos, étirements, hanches'), ('méditation, calme, respiration');

-- Links used by the style and teacher lists
INSERT INTO class_style (id_class, id_style) SELECT id, id_style FROM class_en;
INSERT INTO class_teacher (id_class, id_teacher) SELECT id, id_teacher FROM class_en;

-- de, it, fi: the English catalogue
CREATE TABLE class_de AS SELECT * FROM class_en;
CREATE TABLE program_de AS SELECT * FROM program_en;
CREATE TABLE keywords_de AS SELECT * FROM keywords_en;
CREATE TABLE class_it AS SELECT * FROM class_en;
CREATE TABLE program_it AS SELECT * FROM program_en;
CREATE TABLE keywords_it AS SELECT * FROM keywords_en;
CREATE TABLE class_fi AS SELECT * FROM class_en;
CREATE TABLE program_fi AS SELECT * FROM program_en;
CREATE TABLE keywords_fi AS SELECT * FROM keywords_en;
INSERT INTO localization (id, locale, text) SELECT id, 'de', text FROM localization WHERE locale = 'en';
INSERT INTO localization (id, locale, text) SELECT id, 'it', text FROM localization WHERE locale = 'en';
INSERT INTO localization (id, locale, text) SELECT id, 'fi', text FROM localization WHERE locale = 'en';
