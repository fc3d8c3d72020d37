CREATE TABLE drama (dramaName TEXT, titleKo TEXT, keyword TEXT, titleJp TEXT, icon TEXT, titleEn TEXT, titleOrg TEXT, homePageUrl TEXT, startDate TEXT, station TEXT);
INSERT INTO drama VALUES ('인 핸드', '인 핸드', '인핸드', 'インハンド', 'drama_inhand', 'In Hand', 'Inhando', 'https://www.tbs.co.jp/inhand_tbs/', '2019-04-12', 'TBS');
INSERT INTO drama VALUES ('한자와 나오키', '한자와 나오키', '한자와', '半沢直樹', 'drama_hanzawa', 'Hanzawa Naoki', 'Hanzawa Naoki', 'https://www.tbs.co.jp/hanzawa_naoki/', '2013-07-07', 'TBS');
INSERT INTO drama VALUES ('도망치는 건 부끄럽지만 도움이 된다', '도망치는 건 부끄럽지만 도움이 된다', '도망부끄', '逃げるは恥だが役に立つ', 'drama_nigehaji', 'We Married as Job!', 'Nigeru wa Haji da ga Yaku ni Tatsu', 'https://www.tbs.co.jp/NIGEHAJI_tbs/', '2016-10-11', 'TBS');
INSERT INTO drama VALUES ('고독한 미식가', '고독한 미식가', '고독한미식가', '孤独のグルメ', 'drama_kodoku', 'Solitary Gourmet', 'Kodoku no Gurume', 'https://www.tv-tokyo.co.jp/kodokuno_gourmet/', '2012-01-04', 'TV도쿄');
INSERT INTO drama VALUES ('리갈 하이', '리갈 하이', '리갈하이', 'リーガル・ハイ', 'drama_legalhigh', 'Legal High', 'Rigaru Hai', 'https://www.fujitv.co.jp/legal-high/', '2012-04-17', '후지TV');
INSERT INTO drama VALUES ('MIU404', 'MIU404', 'MIU404', 'MIU404', 'drama_miu404', 'MIU404', 'MIU404', 'https://www.tbs.co.jp/MIU404_TBS/', '2020-06-26', 'TBS');
